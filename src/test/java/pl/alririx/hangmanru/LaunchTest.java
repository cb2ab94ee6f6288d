/*
 * Follows start-up and the activity lifecycle through Host: the splash screen and its status
 * labels, the switch to the main menu, the start-up counter in preferences, the database file, and
 * how pausing and resuming close and reopen the dictionary database and release and take the wake
 * lock. Frames are driven one at a time, so elapsed time is counted in Host.FRAME_MS steps.
 */
package pl.alririx.hangmanru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.PowerManager;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.core.Host;
import pl.alririx.game.core.PreferencesFacade;
import pl.alririx.game.display.Bitmap;
import pl.alririx.game.display.DisplayObject;
import pl.alririx.hangmancore.model.ModelFactory;

public class LaunchTest extends GameTestBase {

    @Test
    public void theSplashGivesWayToTheMainMenuAfterLoadingAndTwoSeconds() {
        host.launch();
        host.frame();
        assertScreen("Splash");
        // Starts at one frame because one has already run; the loop adds a frame's time per step
        // until the main menu appears.
        long time = Host.FRAME_MS;
        while (!screen().getClass().getSimpleName().equals("MainMenu")) {
            host.frame();
            time += Host.FRAME_MS;
        }
        // The splash must stay for over two seconds in total, however soon loading ends.
        assertTrue(time > 2000);
        assertTrue(host.activity.getDatabasePath("hangman").exists());
        assertEquals(1, PreferencesFacade.getInt(AssetsFacade.getString(R.string.num_of_start_ups_property), 0));

        host.frames(600);
        DisplayObject onePlayer = Host.field(screen(), "onePlayerGameButton");
        // Samples a pixel inside the button in a shot of the screen; the test expects the drawn
        // button to be bluish, with blue over red by more than 50.
        int pixel = host.shot().getPixel(onePlayer.getGlobalX() + 5, onePlayer.getGlobalY() + 25);
        assertTrue("the button is drawn", Color.blue(pixel) > Color.red(pixel) + 50);

        // A relaunch counts another start-up, so the counter reads 2.
        host.relaunch();
        assertEquals(2, PreferencesFacade.getInt(AssetsFacade.getString(R.string.num_of_start_ups_property), 0));
    }

    @Test
    public void theSplashSaysUpdatingThenUpdatePendingAfterEightSecondsThenLoading() {
        host.launch();
        DisplayObject splash = screen();
        host.activity.onUpdatingStarted();
        host.activity.enterFrame(Host.FRAME_MS);
        assertSame(AssetsFacade.getBitmap(R.string.updating_label), label(splash));
        // A single frame of 8000 ms is enough to cross the eight-second mark and switch to the
        // update-pending label.
        host.activity.enterFrame(8000);
        assertSame(AssetsFacade.getBitmap(R.string.update_pending_label), label(splash));
        host.activity.onLoadingStarted();
        host.activity.enterFrame(Host.FRAME_MS);
        assertSame(AssetsFacade.getBitmap(R.string.loading_label), label(splash));
    }

    /**
     * Reads the Android bitmap behind the splash label through two private fields, so it can be
     * compared by identity with the asset.
     */
    private static android.graphics.Bitmap label(DisplayObject splash) {
        Bitmap label = Host.field(splash, "label");
        return Host.field(label, "bitmapAsset");
    }

    @Test
    public void pauseClosesTheDictionaryAndReleasesTheWakeLockResumeReopensAndHolds() {
        host.launchToMenu();
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        // The ad banner must be aligned to the bottom of its layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) host.banner().getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        host.controller.pause();
        SQLiteDatabase dataBase = Host.field(ModelFactory.getDataBaseHelper(), "dataBase");
        assertFalse(dataBase.isOpen());
        assertFalse(wakeLock.isHeld());

        // The Android order after a stop: restart, then resume; the database reopens and the wake
        // lock is held again.
        host.controller.stop().restart().resume();
        dataBase = Host.field(ModelFactory.getDataBaseHelper(), "dataBase");
        assertTrue(dataBase.isOpen());
        assertTrue(wakeLock.isHeld());
        startOnePlayerRound(1);
        // A fresh round reads state 1, so the reopened database still serves phrases.
        assertEquals(1, presenter().getRound().getRoundState());
    }
}
