/*
 * Starts a one-player game in the given category on the shared OnePlayerGamePresenter and shows
 * its screen. Reverting toggles the game's pause pop-up instead of leaving the game.
 */
package pl.alririx.hangmancore.controller.command;

import pl.alririx.hangmancore.controller.ContentController;
import pl.alririx.hangmancore.controller.presenter.ContainerPresenter;
import pl.alririx.hangmancore.controller.presenter.OnePlayerGamePresenter;
import pl.alririx.hangmancore.controller.presenter.PresenterFactory;
import pl.alririx.hangmancore.model.CategoryVO;
import pl.alririx.hangmancore.view.ScreenFactory;

public class StartNewOnePlayerGameCommand extends ContainerCommand {

    /**
     * Set only by execute, so revert must not run before execute.
     */
    private OnePlayerGamePresenter presenter;
    private CategoryVO categoryVO;

    public StartNewOnePlayerGameCommand(CategoryVO categoryVO, ContainerPresenter containerPresenter,
                                        ContentController contentController, boolean back) {
        super(containerPresenter, contentController, back);
        this.categoryVO = categoryVO;
    }

    @Override
    public void execute() {
        presenter = PresenterFactory.getOnePlayerPresenter(contentController);
        // The round is created before the screen is built, so the screen gets a started round. A
        // category with a negative id is swapped for a random one inside createRound.
        presenter.createGame(categoryVO);
        containerPresenter.changeScreen(ScreenFactory.getOnePlayerScreen(presenter), back);
    }

    @Override
    public boolean revert() {
        presenter.togglePopUp();
        return true;
    }
}
