/*
 * Drives the main menu: its buttons slide in the one- and two-player menus, more games opens a
 * market view intent, sound off persists across relaunches, and the rate button shows from the
 * third start until it is tapped. Host.relaunch counts as a new start, which the rate button
 * reads.
 */
package pl.alririx.hangmanru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.core.Host;
import pl.alririx.game.display.BitmapToggleButton;
import pl.alririx.game.display.DisplayObject;
import pl.alririx.game.display.DisplayObjectContainer;
import pl.alririx.hangmancore.controller.SoundController;

public class MainMenuTest extends GameTestBase {

    @Test
    public void theButtonsLeadToTheirMenusAndToTheDevelopersPage() {
        host.launchToMenu();
        // The stage's child at index 1 holds the screens; during a slide it holds both the old and
        // the new screen.
        DisplayObjectContainer container = (DisplayObjectContainer) host.activity.getStage().getChild(1);
        host.tap((DisplayObject) Host.field(screen(), "onePlayerGameButton"));
        host.frames(300);
        assertEquals("the slide takes 500 ms", 2, container.getNumChildren());
        host.frames(300);
        // After 600 ms the old screen has left, leaving one child.
        assertEquals(1, container.getNumChildren());
        assertScreen("OnePlayerMenu");
        back();
        tap("twoPlayersGameButton");
        assertScreen("TwoPlayersMenu");
        back();
        tap("moreGamesButton");
        // More games stays on the main menu and only starts an external activity.
        assertScreen("MainMenu");
        Intent intent = host.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(AssetsFacade.getString(R.string.developer_market_url), intent.getDataString());
    }

    @Test
    public void soundOffIsRememberedAcrossLaunches() {
        host.launchToMenu();
        assertTrue(SoundController.isSoundEnabled());
        tap("soundButton");
        assertFalse(SoundController.isSoundEnabled());

        host.relaunch();
        assertFalse(SoundController.isSoundEnabled());
        BitmapToggleButton soundButton = Host.field(screen(), "soundButton");
        // The toggle's selected state means sound off, restored from preferences after the
        // relaunch.
        assertTrue("shown as off", soundButton.isSelected());
        tap("soundButton");
        assertTrue(SoundController.isSoundEnabled());
    }

    @Test
    public void rateShowsFromTheThirdStartUntilClickedThenOpensTheAppsPage() {
        host.launchToMenu();
        assertFalse(rateVisible());
        host.relaunch();
        assertFalse(rateVisible());
        host.relaunch();
        // Start-ups counted so far: 1, then 2, then 3; the button appears only at the third.
        assertTrue(rateVisible());
        assertTrue(((DisplayObject) Host.field(screen(), "rateLabel")).isVisible());

        tap("rateButton");
        Intent intent = host.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + host.activity.getPackageName(), intent.getDataString());
        assertFalse(rateVisible());
        // The tap starts exactly one activity.
        assertNull(host.nextStartedActivity());

        // Once tapped, the button stays hidden on later starts.
        host.relaunch();
        assertFalse(rateVisible());
    }

    private boolean rateVisible() {
        return ((DisplayObject) Host.field(screen(), "rateButton")).isVisible();
    }
}
