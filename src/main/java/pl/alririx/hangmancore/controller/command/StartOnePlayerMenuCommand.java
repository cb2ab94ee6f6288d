/*
 * Shows the one-player category list, using the cached OnePlayerMenuPresenter and the dictionary's
 * categories. Reverting returns to the main menu.
 */
package pl.alririx.hangmancore.controller.command;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.hangmancore.controller.ContentController;
import pl.alririx.hangmancore.controller.presenter.ContainerPresenter;
import pl.alririx.hangmancore.controller.presenter.OnePlayerGamePresenter;
import pl.alririx.hangmancore.controller.presenter.PresenterFactory;
import pl.alririx.hangmancore.model.Dictionary;
import pl.alririx.hangmancore.model.ModelFactory;
import pl.alririx.hangmancore.model.Player;
import pl.alririx.hangmancore.view.ScreenFactory;

public class StartOnePlayerMenuCommand extends ContainerCommand {


    public StartOnePlayerMenuCommand(ContainerPresenter containerPresenter, ContentController contentController, boolean back) {
        super(containerPresenter, contentController, back);
    }

    @Override
    public void execute() {
        // Entering forward gives the shared game presenter a new Player named from resources,
        // which drops earlier wins and losses. Coming back from a game keeps the current player
        // and its record.
        if (!back) {
            OnePlayerGamePresenter presenter = PresenterFactory.getOnePlayerPresenter(contentController);
            presenter.setPlayer(new Player(AssetsFacade.getString(R.string.player_name)));
        }
        Dictionary dictionary = ModelFactory.getDictionary();
        // PresenterFactory keeps the first menu presenter it builds, so the categories passed here
        // only take effect on the first call.
        containerPresenter.changeScreen(ScreenFactory.getOnePlayerMenu(PresenterFactory
                .getOnePlayerMenuPresenter(dictionary.getCategories(),
                        contentController)), back);
    }

    @Override
    public boolean revert() {
        contentController.backToMainMenu();
        return true;
    }
}
