/*
 * Builds each screen from its presenter and hands it back as the abstract Screen type that
 * GameContainer slides between, so callers need not know the concrete view classes.
 */
package pl.alririx.hangmancore.view;

import pl.alririx.hangmancore.controller.presenter.MainMenuPresenter;
import pl.alririx.hangmancore.controller.presenter.OnePlayerGamePresenter;
import pl.alririx.hangmancore.controller.presenter.OnePlayerMenuPresenter;
import pl.alririx.hangmancore.controller.presenter.TwoPlayersGamePresenter;
import pl.alririx.hangmancore.view.menu.MainMenu;
import pl.alririx.hangmancore.view.menu.OnePlayerMenu;
import pl.alririx.hangmancore.view.menu.TwoPlayersPhraseSelector;
import pl.alririx.hangmancore.view.round.OnePlayerGame;
import pl.alririx.hangmancore.view.round.TwoPlayersGame;

public class ScreenFactory {
	
	public static Screen getMainMenu(MainMenuPresenter presenter){
		return new MainMenu(presenter);
	}
	
	public static Screen getOnePlayerMenu(OnePlayerMenuPresenter presenter){
		return new OnePlayerMenu(presenter);
	}
	
	public static Screen getOnePlayerScreen(OnePlayerGamePresenter presenter){
		return new OnePlayerGame(presenter);
	}
	
	/**
	 * Takes the same presenter type as getTwoPlayersGame, so the phrase selector and the round
	 * after it can be built from one presenter instance.
	 */
	public static Screen getTwoPlayersPhraseSelectorScreen(TwoPlayersGamePresenter presenter){
		return new TwoPlayersPhraseSelector(presenter);
	}
	
	public static Screen getTwoPlayersGame(TwoPlayersGamePresenter presenter){
		return new TwoPlayersGame(presenter);
	}
}
