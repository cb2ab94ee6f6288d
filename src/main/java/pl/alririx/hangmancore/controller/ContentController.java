/*
 * Drives the hangman app's screen navigation: each navigation method builds a Command around the
 * shared ContainerPresenter and hands it to changeCommand, which runs it. A stack of earlier
 * stackable commands lets onBackKey re-run the previous screen. When that stack is empty, the
 * current command handles back through revert. Two other methods open market pages with
 * ACTION_VIEW intents started from the stored Context.
 */
package pl.alririx.hangmancore.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.hangmancore.controller.command.Command;
import pl.alririx.hangmancore.controller.command.StartMainMenuCommand;
import pl.alririx.hangmancore.controller.command.StartNewOnePlayerGameCommand;
import pl.alririx.hangmancore.controller.command.StartNewTwoPlayerGameCommand;
import pl.alririx.hangmancore.controller.command.StartOnePlayerMenuCommand;
import pl.alririx.hangmancore.controller.command.StartTwoPlayersMenuCommand;
import pl.alririx.hangmancore.controller.presenter.ContainerPresenter;
import pl.alririx.hangmancore.controller.presenter.PresenterFactory;
import pl.alririx.hangmancore.model.CategoryVO;

public class ContentController {
	
	private Context context;
	private ContainerPresenter containerPresenter;
	
	private boolean showRate;
	
	/**
	 * Back stack of earlier commands; the last element is the screen that back returns to next.
	 */
	private ArrayList<Command> commandsChain = new ArrayList<Command>();
	
	private Command currentCommand = null;
	
	public ContentController(Context context){
		this.context = context;
		containerPresenter = PresenterFactory.getContainerPresenter();
	}
	
	public void setMainMenu(boolean showRate){
		this.showRate = showRate;
		changeCommand(new StartMainMenuCommand(containerPresenter, showRate, this, false));
	}
	
	public void backToMainMenu(){
		changeCommand(new StartMainMenuCommand(containerPresenter, this, true));
	}

	public void setOnePlayerMenu() {
		changeCommand(new StartOnePlayerMenuCommand(containerPresenter, this, false));
	}
	
	public void backToOnePlayerMenu(){
		changeCommand(new StartOnePlayerMenuCommand(containerPresenter, this, true));
	}

	public void setTwoPlayersMenu() {
		changeCommand(new StartTwoPlayersMenuCommand(containerPresenter, this, false));
	}
	
	public void backToTwoPlayersMenu(){
		changeCommand(new StartTwoPlayersMenuCommand(containerPresenter, this, true));
	}

	public void newOnePlayerGame(CategoryVO categoryVO) {
		changeCommand(new StartNewOnePlayerGameCommand(categoryVO, containerPresenter, this, false));
	}

	public void newTwoPlayersGame(String firstPlayerName, String secondPlayerName) {
		changeCommand(new StartNewTwoPlayerGameCommand(firstPlayerName, secondPlayerName, containerPresenter, this, false));
	}

	public void goToMoreGames() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The URL comes from a string resource read through AssetsFacade.
		intent.setData(Uri.parse(AssetsFacade
				.getString(R.string.developer_market_url)));
		context.startActivity(intent);
	}

	public void goToRate() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(AssetsFacade
				.getString(R.string.application_market_url)));
		context.startActivity(intent);
	}
	
	/**
	 * The outgoing command is pushed before the new one executes, and only if isStackable() is
	 * true. For example, main menu then one-player menu then game leaves [mainMenu, onePlayerMenu]
	 * on the stack when both are stackable.
	 */
	private void changeCommand(Command command){
		if(currentCommand != null && currentCommand.isStackable()){
			commandsChain.add(currentCommand);
		}
		this.currentCommand = command;
		this.currentCommand.execute();
	}

	public boolean onBackKey() {
		boolean handled;
		// The popped Command object is executed again as it is; no new command is built.
		if(commandsChain.size() > 0){
			Command command = commandsChain.remove(commandsChain.size() - 1);
			currentCommand = null; // it is here for preventing adding last command to chain
			changeCommand(command);
			handled = true;
		}else{
			// With nothing stacked, the result is whatever revert returns; false tells the caller
			// that back was not consumed.
			if(currentCommand != null){
				handled = currentCommand.revert();
			}else{
				handled = false;
			}
		}
		
		return handled;
	}

	/**
	 * After this, the next changeCommand pushes nothing, because currentCommand is null.
	 */
	public void resetCommands() {
		commandsChain.clear();
		currentCommand = null;
	}

}
