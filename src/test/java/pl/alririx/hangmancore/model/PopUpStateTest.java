/*
 * Checks how the pop-up state picks its title and which buttons and labels show, from the game
 * mode set first and then the event: pause, lost or won. A single state object is switched between
 * events within each test, so these tests also show that each switch replaces the flags set by the
 * one before it. Robolectric runs the test so that the title strings resolve from the app's
 * resources.
 */
package pl.alririx.hangmancore.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.core.Host;

@RunWith(RobolectricTestRunner.class)
public class PopUpStateTest {

    private final PopUpState state = new PopUpState();

    @Before
    public void useResources() {
        // Runs before each test so that the AssetsFacade lookups below can read the title strings.
        Host.useResources();
    }

    @Test
    public void onePlayerPauseGoesBackOrChangesCategoryAndAResultGoesOn() {
        state.setOnePlayer();
        state.setPause();
        assertEquals(AssetsFacade.getString(R.string.pause_title), state.getTitle());
        assertTrue(state.isBackToGameVisible());
        assertFalse(state.isNextGameVisible());
        assertTrue(state.isChangeCategoryVisible());
        assertFalse(state.isSoundSmall());

        // Moving from pause to a result on the same object must also hide back-to-game, so a
        // result's flags replace the pause flags rather than add to them.
        state.setLost();
        assertEquals(AssetsFacade.getString(R.string.lost_title), state.getTitle());
        assertFalse(state.isBackToGameVisible());
        assertTrue(state.isNextGameVisible());
        assertTrue(state.isExitToMenuVisible());
        assertFalse(state.isPlayerLabelVisible());
    }

    @Test
    public void twoPlayersNameThePlayerOnAResultButNotOnPause() {
        state.setTwoPlayers();
        state.setWon();
        assertEquals(AssetsFacade.getString(R.string.won_title), state.getTitle());
        assertTrue(state.isPlayerLabelVisible());
        assertTrue(state.isSoundSmall());
        assertFalse(state.isChangeCategoryVisible());

        // A pause after a result hides the player label again, even in two-player mode.
        state.setPause();
        assertFalse(state.isPlayerLabelVisible());
        assertTrue(state.isBackToGameVisible());
    }
}
