/*
 * Shows the main menu built around the MainMenuPresenter that PresenterFactory keeps as one shared
 * instance, optionally setting that presenter's rate-button flag first. Reverting changes nothing
 * and reports false.
 */
package pl.alririx.hangmancore.controller.command;

import pl.alririx.hangmancore.controller.ContentController;
import pl.alririx.hangmancore.controller.presenter.ContainerPresenter;
import pl.alririx.hangmancore.controller.presenter.MainMenuPresenter;
import pl.alririx.hangmancore.controller.presenter.PresenterFactory;
import pl.alririx.hangmancore.view.ScreenFactory;

public class StartMainMenuCommand extends ContainerCommand {

    /**
     * Stays true only when the four-argument constructor is used. The three-argument constructor
     * clears it, so execute then leaves the shared presenter's earlier rate-button setting as it
     * was.
     */
    private boolean changeShowRate = true;
    private boolean showRate;

    public StartMainMenuCommand(ContainerPresenter containerPresenter, ContentController contentController, boolean back) {
        super(containerPresenter, contentController, back);
        changeShowRate = false;
    }

    public StartMainMenuCommand(ContainerPresenter containerPresenter, boolean showRate,
                                ContentController contentController, boolean back) {
        super(containerPresenter, contentController, back);
        this.showRate = showRate;
    }

    @Override
    public void execute() {
        MainMenuPresenter presenter = PresenterFactory.getMainMenuPresenter(contentController);
        if (changeShowRate) {
            presenter.setShowRateButton(showRate);
        }
        containerPresenter.changeScreen(ScreenFactory.getMainMenu(presenter), back);
    }

    @Override
    public boolean revert() {
        return false;
    }
}
