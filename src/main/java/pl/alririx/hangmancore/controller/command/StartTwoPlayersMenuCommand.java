/*
 * Shows the two-players name menu around the shared TwoPlayersGamePresenter. Reverting returns to
 * the main menu.
 */
package pl.alririx.hangmancore.controller.command;

import pl.alririx.hangmancore.controller.ContentController;
import pl.alririx.hangmancore.controller.presenter.ContainerPresenter;
import pl.alririx.hangmancore.controller.presenter.PresenterFactory;
import pl.alririx.hangmancore.controller.presenter.TwoPlayersGamePresenter;
import pl.alririx.hangmancore.model.ModelFactory;
import pl.alririx.hangmancore.view.menu.TwoPlayersMenu;

public class StartTwoPlayersMenuCommand extends ContainerCommand {

    public StartTwoPlayersMenuCommand(ContainerPresenter containerPresenter, ContentController contentController,
                                      boolean back) {
        super(containerPresenter, contentController, back);
    }

    @Override
    public void execute() {
        TwoPlayersGamePresenter presenter = PresenterFactory.getTwoPlayersGamePresenter(contentController,
                containerPresenter, ModelFactory.getDictionary());
        // Only a forward entry creates fresh players with empty names, so returning from a game
        // keeps both names and records. The menu presenter's name getters need these players to
        // exist.
        if (!back) {
            presenter.resetPlayers();
        }
        containerPresenter.changeScreen(new TwoPlayersMenu(PresenterFactory.getTwoPlayersMenuPresenter(contentController,
                presenter)), back);
    }

    @Override
    public boolean revert() {
        contentController.backToMainMenu();
        return true;
    }
}
