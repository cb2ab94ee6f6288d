/*
 * Begins a two-player game by naming the players on the shared TwoPlayersGamePresenter and showing
 * the phrase selector. Reverting depends on the presenter's state: during a ROUND it toggles the
 * pause pop-up, and while a phrase is being chosen it returns to the two-players menu.
 */
package pl.alririx.hangmancore.controller.command;

import pl.alririx.hangmancore.controller.ContentController;
import pl.alririx.hangmancore.controller.presenter.ContainerPresenter;
import pl.alririx.hangmancore.controller.presenter.PresenterFactory;
import pl.alririx.hangmancore.controller.presenter.TwoPlayersGamePresenter;
import pl.alririx.hangmancore.model.ModelFactory;
import pl.alririx.hangmancore.view.ScreenFactory;

public class StartNewTwoPlayerGameCommand extends ContainerCommand {

    private TwoPlayersGamePresenter presenter;
    private String firstPlayerName;
    private String secondPlayerName;

    public StartNewTwoPlayerGameCommand(String firstPlayerName, String secondPlayerName,
                                        ContainerPresenter containerPresenter, ContentController contentController,
                                        boolean back) {
        super(containerPresenter, contentController, back);
        this.firstPlayerName = firstPlayerName;
        this.secondPlayerName = secondPlayerName;
    }

    @Override
    public void execute() {
        presenter = PresenterFactory.getTwoPlayersGamePresenter(contentController, containerPresenter,
                ModelFactory.getDictionary());
        // changePlayersNames also resets the state to CHOOSING_PHRASE and hides the pop-up. It
        // needs firstPlayer and secondPlayer to exist, and resetPlayers creates them when the
        // two-players menu is entered forward.
        presenter.changePlayersNames(firstPlayerName, secondPlayerName);
        containerPresenter.changeScreen(ScreenFactory.getTwoPlayersPhraseSelectorScreen(presenter), back);
    }

    @Override
    public boolean revert() {
        if (presenter.getState() == TwoPlayersGamePresenter.ROUND) {
            presenter.togglePopUp();
        } else {
            contentController.backToTwoPlayersMenu();
        }
        return true;
    }
}
