/*
 * For each of four screen sizes, launches the app with Robolectric qualifiers and checks the
 * chosen asset prefix, that the background covers the stage, and that the main menu, the category
 * menu, the round's keyboard and hint and the pause pop-up lie within the stage width and above
 * the ad banner. Each size gets its own Host, launched after its qualifiers are set and closed at
 * the end of the loop.
 */
package pl.alririx.hangmanru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pl.alririx.game.core.Host;
import pl.alririx.game.display.DisplayObject;
import pl.alririx.hangmancore.util.ScreenHelper;

public class ScreenSizesTest extends GameTestBase {

    /**
     * Pairs of a width and height qualifier and the asset prefix ScreenHelper must pick for it.
     */
    private static final String[][] SIZES = {
        {"w240dp-h320dp", "small"}, {"w320dp-h470dp", "medium"}, {"w480dp-h640dp", "large"}, {"w720dp-h960dp", "extra_large"},
    };

    @Test
    public void eachSizeLoadsItsArtAndTheMenuAndTheRoundFitAboveTheBanner() {
        for (String[] size : SIZES) {
            RuntimeEnvironment.setQualifiers(size[0]);
            Host host = new Host().launchToMenu();
            assertEquals(size[1], ScreenHelper.getAssetsPrefix());
            DisplayObject background = host.activity.getStage().getChild(0);
            assertTrue("the tiled background covers the stage", background.getWidth() >= ScreenHelper.getStageWidth()
                    && background.getHeight() >= ScreenHelper.getStageHeight());
            // The lowest y any element may reach: the stage height less the banner's.
            float bottom = ScreenHelper.getStageHeight() - ScreenHelper.getAdBannerHeight();
            assertInside(Host.field(host.screen(), "soundButton"), bottom);

            host.tap((DisplayObject) Host.field(host.screen(), "onePlayerGameButton"));
            host.frames(700);
            List<DisplayObject> buttons = Host.field(host.screen(), "buttons");
            assertInside(buttons.get(4), bottom);
            host.tap(buttons.get(4));
            host.frames(2500);
            assertInside(Host.field(host.screen(), "keyboard"), bottom);
            assertInside(Host.field(host.screen(), "hintLabel"), bottom);
            host.back();
            host.frames(100);
            assertInside(Host.field(host.screen(), "popUp"), bottom);
            // Closes this size's host; the base class's own host is never launched here, so its
            // cleanup skips it.
            host.close();
        }
    }

    /**
     * Uses global coordinates, so an element nested in containers is measured where it is actually
     * drawn.
     */
    private static void assertInside(DisplayObject object, float bottom) {
        assertTrue(object + " within the width", object.getGlobalX() >= 0
                && object.getGlobalX() + object.getWidth() <= ScreenHelper.getStageWidth());
        assertTrue(object + " above the banner", object.getGlobalY() >= 0 && object.getGlobalY() + object.getHeight() <= bottom);
    }
}
