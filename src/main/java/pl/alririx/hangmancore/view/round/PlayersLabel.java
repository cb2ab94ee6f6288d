/*
 * Wraps a single PlayerField that shows a player's name in upper case, swapping in a new field
 * whenever the player is set.
 */
package pl.alririx.hangmancore.view.round;

import pl.alririx.game.display.DisplayObjectContainer;
import pl.alririx.hangmancore.view.menu.PlayerField;

public class PlayersLabel extends DisplayObjectContainer {

    private PlayerField playerField;
    private boolean big;

    public PlayersLabel(final boolean big) {
        this.big = big;
        // This placeholder is never added as a child; it only gives a width and height before
        // setPlayer is first called.
        playerField = new PlayerField(true, big);

        width = playerField.getWidth();
        height = playerField.getHeight();
    }

    public void setPlayer(final String playerName, final boolean firstPlayer) {
        removeAllChildren();
        // A new field is created each time because the first-player flag and the size are fixed in
        // PlayerField's constructor.
        playerField = new PlayerField(firstPlayer, big);
        playerField.setText(playerName.toUpperCase());
        addChild(playerField);
    }

    @Override
    public float getWidth() {
        return playerField != null ? playerField.getWidth() : 0;
    }

    @Override
    public float getHeight() {
        return playerField != null ? playerField.getHeight() : 0;
    }
}
