/*
 * Backs the two-players name menu. It fills blank names with the given alternatives before
 * starting a game, and reports stored names that match the resource default names as blank.
 */
package pl.alririx.hangmancore.controller.presenter;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.hangmancore.controller.ContentController;

public class TwoPlayersMenuPresenter {

    private ContentController controller;
    private TwoPlayersGamePresenter gamePresenter;
    private String firstPlayerDefaultName;
    private String secondPlayerDefaultName;

    public TwoPlayersMenuPresenter(ContentController controller, TwoPlayersGamePresenter gamePresenter) {
        this.controller = controller;
        this.gamePresenter = gamePresenter;
        // Defaults are kept uppercase so the getters can compare without regard to case by
        // uppercasing the stored name.
        firstPlayerDefaultName = AssetsFacade.getString(R.string.first_player).toUpperCase();
        secondPlayerDefaultName = AssetsFacade.getString(R.string.second_player).toUpperCase();
    }

    public void startClicked(String firstPlayerName, String secondPlayerName,
                             String alternativeFirstPlayerName, String alternativeSecondPlayerName) {
        if (firstPlayerName == null || firstPlayerName.length() == 0) {
            firstPlayerName = alternativeFirstPlayerName;
        }
        if (secondPlayerName == null || secondPlayerName.length() == 0) {
            secondPlayerName = alternativeSecondPlayerName;
        }
        // Names reach the game lowercased. For example, an empty first name with alternative "Red"
        // becomes "red".
        controller.newTwoPlayersGame(firstPlayerName.toLowerCase(), secondPlayerName.toLowerCase());
    }

    public String getFirstPlayerName() {
        // A stored name equal to the default in any case, such as the default sent as an
        // alternative and lowercased by startClicked, is returned as "". Any other name is
        // returned as stored. The game presenter's players must already exist.
        return gamePresenter.getFirstPlayerName().toUpperCase().equals(firstPlayerDefaultName) ?
                "" :
                gamePresenter.getFirstPlayerName();
    }

    public String getSecondPlayerName() {
        return gamePresenter.getSecondPlayerName().toUpperCase().equals(secondPlayerDefaultName) ?
                "" :
                gamePresenter.getSecondPlayerName();
    }

    public String getFirstPlayerDefaultName() {
        return firstPlayerDefaultName;
    }

    public String getSecondPlayerDefaultName() {
        return secondPlayerDefaultName;
    }

}
