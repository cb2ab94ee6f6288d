/*
 * Shared game logic for the one- and two-player presenters. It owns a Round limited to a
 * resource-defined number of errors and listens to it, turning a won or lost round into a win or
 * loss on the current player plus a visible result pop-up. Views read the round, player and pop-up
 * state through the getters and register for onGameChanged, which is sent when the game or its
 * pop-up changes. Subclasses must set player before a round can end.
 */
package pl.alririx.hangmancore.controller.presenter;

import java.util.ArrayList;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.hangmancore.controller.ContentController;
import pl.alririx.hangmancore.model.Dictionary;
import pl.alririx.hangmancore.model.Player;
import pl.alririx.hangmancore.model.PopUpState;
import pl.alririx.hangmancore.model.Round;

/**
 * Base class for game presenters.
 *
 */
public abstract class GamePresenterBase implements Round.IOnRoundStateChangedListener {

    protected Player player;

    protected ArrayList<IOnGameChangedListener> onGameChangedListeners = new ArrayList<IOnGameChangedListener>();
    protected PopUpState popUpState = new PopUpState();

    protected ContentController controller;
    protected Dictionary dictionary;
    protected Round round;

    public interface IOnGameChangedListener {
        void onGameChanged();
    }

    public GamePresenterBase(ContentController controller, Dictionary dictionary) {
        this.controller = controller;
        this.dictionary = dictionary;
        round = new Round(AssetsFacade.getInteger(R.integer.max_number_of_errors));
        // Registering here is what routes round results into onRoundStateChanged.
        round.addOnStateChangedListener(this);

    }

    @Override
    public void onRoundStateChanged() {
        // A lost round counts a loss and a won round a win. Both show the result pop-up and notify
        // listeners, and any other state is ignored here.
        if (round.getRoundState() == Round.LOST) {
            player.addLose();
            popUpState.setLost();
            popUpState.visible = true;
            dispatchGameChanged();
        } else if (round.getRoundState() == Round.WON) {
            player.addWin();
            popUpState.setWon();
            popUpState.visible = true;
            dispatchGameChanged();
        }
    }

    public void selectCharacter(String charText) {
        // Only the first character is used, so "ab" selects 'a'. An empty string throws
        // StringIndexOutOfBoundsException.
        round.selectCharacter(charText.charAt(0));
    }

    public void startNewRound() {
        // This only hides the pop-up and does not notify listeners. The overriding subclasses then
        // start the next round or change the screen.
        popUpState.visible = false;
    }

    protected void dispatchGameChanged() {
        for (IOnGameChangedListener onGameChangedListener : onGameChangedListeners) {
            onGameChangedListener.onGameChanged();
        }
    }

    public void addOnGameChangedListener(IOnGameChangedListener onGameChangedListener) {
        onGameChangedListeners.add(onGameChangedListener);
    }

    public void removeOnGameChangedListener(IOnGameChangedListener onGameChangedListener) {
        onGameChangedListeners.remove(onGameChangedListener);
    }

    public Player getPlayer() {
        return player;
    }

    public Round getRound() {
        return round;
    }

    public void changeCategory() {

    }

    public void exitToMenu() {
        controller.backToMainMenu();
    }

    /**
     * When the pop-up is hidden, this shows the pause pop-up and notifies listeners. When the
     * pause pop-up is visible, it hides it and notifies. A visible won or lost pop-up is left as
     * it is, so this method cannot dismiss a round result.
     */
    public void togglePopUp() {
        if (!popUpState.visible) {
            popUpState.setPause();
            popUpState.visible = true;
            dispatchGameChanged();
        } else if (popUpState.isPause()) {
            popUpState.visible = false;
            dispatchGameChanged();
        }
    }

    public boolean isPopUpVisible() {
        return popUpState.visible;
    }

    public PopUpState getPopUpState() {
        return popUpState;
    }
}
