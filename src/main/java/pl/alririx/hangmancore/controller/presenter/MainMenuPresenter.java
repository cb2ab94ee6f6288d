/*
 * Handles main-menu clicks by handing navigation to the ContentController, and holds whether the
 * rate button is shown.
 */
package pl.alririx.hangmancore.controller.presenter;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.core.PreferencesFacade;
import pl.alririx.hangmancore.controller.ContentController;

public class MainMenuPresenter {

    private boolean showRateButton;

    private ContentController contentController;

    public MainMenuPresenter(ContentController contentController) {
        this.contentController = contentController;
    }

    public void onePlayerGameClicked() {
        contentController.setOnePlayerMenu();
    }

    public void twoPlayersGameClicked() {
        contentController.setTwoPlayersMenu();
    }

    public void moreGamesClicked() {
        contentController.goToMoreGames();
    }

    public void rateClicked() {
        // Clicking rate hides the button on this presenter and records true in preferences under a
        // key read from resources. Only after that does it navigate to rating.
        showRateButton = false;
        PreferencesFacade.putBoolean(AssetsFacade.getString(R.string.rate_clicked_property), true);
        contentController.goToRate();
    }

    public void setShowRateButton(boolean showRateButton) {
        this.showRateButton = showRateButton;
    }

    public boolean isShowRateButton() {
        return showRateButton;
    }
}
