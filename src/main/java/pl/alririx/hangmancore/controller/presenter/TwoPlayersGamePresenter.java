/*
 * Runs the two-player game as a cycle. A phrase is chosen on the selector screen (getRandomPhrase
 * offers a random one), a round is played, and its result goes to player; then player and
 * otherPlayer swap and the selector returns. state records which half of the cycle is active, and
 * the presenter switches screens itself through the ContainerPresenter.
 */
package pl.alririx.hangmancore.controller.presenter;

import pl.alririx.hangmancore.controller.ContentController;
import pl.alririx.hangmancore.model.Dictionary;
import pl.alririx.hangmancore.model.Player;
import pl.alririx.hangmancore.view.ScreenFactory;

public class TwoPlayersGamePresenter extends GamePresenterBase {

    public static final int CHOOSING_PHRASE = 0;
    public static final int ROUND = 1;

    private Player firstPlayer;
    private Player secondPlayer;
    private Player otherPlayer;

    private int state = CHOOSING_PHRASE;
    private ContainerPresenter containerPresenter;

    public TwoPlayersGamePresenter(ContentController controller, ContainerPresenter containerPresenter, Dictionary dictionary) {
        super(controller, dictionary);
        this.containerPresenter = containerPresenter;
    }

    /**
     * Creates new players. When starting the game
     */
    public void resetPlayers() {
        // player is the one the base class credits with round results, so the second player starts
        // as player and the first as otherPlayer.
        firstPlayer = new Player("", true);
        secondPlayer = new Player("", false);
        player = secondPlayer;
        otherPlayer = firstPlayer;
    }

    public void changePlayersNames(String firstPlayerName, String secondPlayerName) {
        firstPlayer.setName(firstPlayerName);
        secondPlayer.setName(secondPlayerName);
        state = CHOOSING_PHRASE;
        popUpState.setTwoPlayers();
        popUpState.visible = false;
    }


    public Player getOtherPlayer() {
        return otherPlayer;
    }

    public void selectPhrase(String phrase) {
        round.start(phrase.toLowerCase());
        state = ROUND;
        containerPresenter.changeScreen(ScreenFactory.getTwoPlayersGame(this), false);
    }

    @Override
    public void startNewRound() {
        super.startNewRound();
        // Roles swap each round: after resetPlayers player is second, then first, then second
        // again. The selector screen is shown with the back animation.
        Player nextPlayer = otherPlayer;
        otherPlayer = player;
        player = nextPlayer;
        state = CHOOSING_PHRASE;
        containerPresenter.changeScreen(ScreenFactory.getTwoPlayersPhraseSelectorScreen(this), true);
    }

    public String getRandomPhrase() {
        // A random category is chosen first, then a random phrase from it, lowercased like phrases
        // passed to selectPhrase.
        return dictionary.getRandomPhrase(dictionary.getRandomCategory().id).toLowerCase();
    }

    public int getState() {
        return state;
    }

    public String getFirstPlayerName() {
        return firstPlayer.getName();
    }

    public String getSecondPlayerName() {
        return secondPlayer.getName();
    }


}
