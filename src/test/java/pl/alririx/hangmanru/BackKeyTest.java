/*
 * Checks the BACK key in the running game: it toggles the pause pop-up during a round, steps from
 * each submenu back toward the main menu, finishes the activity from the main menu, and still
 * works while a text field holds focus. Each press goes through GameTestBase, which then lets the
 * screen settle for 700 ms.
 */
package pl.alririx.hangmanru;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BackKeyTest extends GameTestBase {

    @Test
    public void backTogglesThePauseInARound() {
        host.launchToMenu();
        startOnePlayerRound(1);
        back();
        assertTrue(presenter().isPopUpVisible());
        back();
        assertFalse(presenter().isPopUpVisible());
        assertScreen("OnePlayerGame");
    }

    @Test
    public void backLeadsFromEachMenuTowardsTheMainMenuAndThereFinishes() {
        host.launchToMenu();
        tap("onePlayerGameButton");
        back();
        assertScreen("MainMenu");

        tap("twoPlayersGameButton");
        tap("startButton");
        assertScreen("TwoPlayersPhraseSelector");
        back();
        assertScreen("TwoPlayersMenu");
        back();
        assertScreen("MainMenu");
        // The activity keeps running until BACK is pressed on the main menu itself.
        assertFalse(host.activity.isFinishing());
        back();
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void backWorksWhileAnEditFieldHasFocus() {
        host.launchToMenu();
        tap("twoPlayersGameButton");
        host.type("firstPlayerName", "Вася");
        // The field holds focus at the moment of BACK, and the key must still reach the game's
        // screens.
        assertTrue(host.editText("firstPlayerName").hasFocus());
        back();
        assertScreen("MainMenu");
    }
}
