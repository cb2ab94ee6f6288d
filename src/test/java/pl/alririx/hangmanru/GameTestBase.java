package pl.alririx.hangmanru;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.alririx.game.core.Host;
import pl.alririx.game.display.DisplayObject;
import pl.alririx.game.display.DisplayObjectContainer;
import pl.alririx.hangmancore.controller.presenter.GamePresenterBase;
import pl.alririx.hangmancore.view.round.KeyboardButton;

/**
 * Drives the game as a user does, through the host's part in Host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected final Host host = new Host();

    @After
    public void closeLoading() {
        if (host.activity != null) {
            host.finishLoading();
        }
    }

    protected DisplayObject screen() {
        return host.screen();
    }

    protected void assertScreen(String name) {
        assertEquals(name, screen().getClass().getSimpleName());
    }

    /**
     * The BACK key, then time for the screen to settle.
     */
    protected void back() {
        host.back();
        host.frames(700);
    }

    /**
     * Taps the display object that the current screen holds under this name, then lets the screen
     * settle (a slide takes 500 ms).
     */
    protected void tap(String name) {
        tap(screen(), name);
    }

    protected void tap(Object owner, String name) {
        host.tap((DisplayObject) Host.field(owner, name));
        host.frames(700);
    }

    /**
     * From the main menu: One player, then the category button at this index (0 is "all"), then
     * frames until every key shows.
     */
    protected void startOnePlayerRound(int category) {
        tap("onePlayerGameButton");
        java.util.List<DisplayObject> buttons = Host.field(screen(), "buttons");
        host.tap(buttons.get(category));
        host.frames(2500);
    }

    /**
     * Taps the key of a letter on the round's keyboard.
     */
    protected KeyboardButton tapLetter(char letter) {
        DisplayObjectContainer keyboard = Host.field(screen(), "keyboard");
        for (int index = 0; index < keyboard.getNumChildren(); index++) {
            KeyboardButton key = (KeyboardButton) keyboard.getChild(index);
            if (key.getCharacter() == letter) {
                host.tap(key);
                return key;
            }
        }
        throw new AssertionError("no key " + letter);
    }

    protected GamePresenterBase presenter() {
        return Host.field(screen(), "presenter");
    }

    /**
     * Taps every letter of the round's phrase.
     */
    protected void win() {
        for (char letter : presenter().getRound().getPhrase().replace(" ", "").toCharArray()) {
            if (!presenter().getRound().isCharacterUsed(letter)) {
                tapLetter(letter);
            }
        }
    }

    /**
     * Taps letters that the phrase lacks, count of them.
     */
    protected void miss(int count) {
        String phrase = presenter().getRound().getPhrase();
        for (char letter = 'а'; count > 0; letter++) {
            if (phrase.indexOf(letter) < 0 && !presenter().getRound().isCharacterUsed(letter)) {
                tapLetter(letter);
                count--;
            }
        }
    }

    protected String text(Object owner, String labelName) {
        pl.alririx.game.display.Label label = Host.field(owner, labelName);
        return label.getText();
    }
}
