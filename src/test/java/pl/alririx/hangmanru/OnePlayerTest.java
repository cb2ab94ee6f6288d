/*
 * Plays one-player rounds end to end through the interface: the category menu, the keyboard's hit
 * and miss states, the hangman drawing, the hint, the result pop-up with its score and sounds, and
 * the pause pop-up's buttons. Sounds are swapped in AssetsFacade for a counting subclass before a
 * round starts, so plays can be checked without audio. Category buttons put 'all' at index 0 and
 * the four categories after it in a fixed order; tests pick by index and read the phrase from the
 * presenter, so they can tap letters without knowing the word in advance.
 */
package pl.alririx.hangmanru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import pl.alririx.game.R;
import pl.alririx.game.audio.Sound;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.core.Host;
import pl.alririx.game.display.BitmapToggleButton;
import pl.alririx.game.display.DisplayObject;
import pl.alririx.game.display.DisplayObjectContainer;
import pl.alririx.game.display.Label;
import pl.alririx.hangmancore.controller.SoundController;
import pl.alririx.hangmancore.controller.presenter.OnePlayerGamePresenter;
import pl.alririx.hangmancore.model.Round;
import pl.alririx.hangmancore.view.menu.CategoryButton;
import pl.alririx.hangmancore.view.round.KeyboardButton;

public class OnePlayerTest extends GameTestBase {

    /**
     * Category names in menu order after 'all', matching button indices 1 to 4.
     */
    private static final List<String> CATEGORIES = Arrays.asList("animals", "food", "cities", "professions");

    /**
     * Stands for a loaded sound and counts its plays.
     */
    private static class CountingSound extends Sound {
        /**
         * Incremented on each call to play, whatever the volume.
         */
        int plays;

        CountingSound() {
            // No sound data is passed; play is overridden and never calls the base.
            super(null, 0);
        }

        @Override
        public void play(int volume) {
            plays++;
        }
    }

    @Test
    public void theCategoryMenuOffersAllAndEachCategoryAndAChoiceStartsARound() {
        host.launchToMenu();
        tap("onePlayerGameButton");
        List<CategoryButton> buttons = Host.field(screen(), "buttons");
        // 'all' plus the four categories.
        assertEquals(5, buttons.size());
        assertEquals("wszystkie", buttons.get(0).getCategoryVO().name);
        assertEquals(CATEGORIES, Arrays.asList(buttons.get(1).getCategoryVO().name, buttons.get(2).getCategoryVO().name,
                buttons.get(3).getCategoryVO().name, buttons.get(4).getCategoryVO().name));

        // Index 2 is food; 2500 ms of frames let the slide and the keyboard's appearance finish.
        host.tap(buttons.get(2));
        host.frames(2500);
        assertScreen("OnePlayerGame");
        OnePlayerGamePresenter presenter = (OnePlayerGamePresenter) presenter();
        assertEquals("food", presenter.getCategoryName());
        String phrase = presenter.getRound().getPhrase();
        DisplayObjectContainer phraseLabel = Host.field(screen(), "phraseLabel");
        // One label per phrase character: before any guess a space shows as a space and every
        // other character as an underscore.
        assertEquals(phrase.length(), phraseLabel.getNumChildren());
        for (int index = 0; index < phrase.length(); index++) {
            assertEquals(phrase.charAt(index) == ' ' ? " " : "_", ((Label) phraseLabel.getChild(index)).getText());
        }
        DisplayObject categoryName = Host.field(Host.field(screen(), "categoryNameContainer"), "currentCategory");
        // The header shows the bitmap named after the category with a '_category' suffix.
        assertEquals(AssetsFacade.getBitmap("food_category"), Host.field(categoryName, "bitmapAsset"));

        back();
        // BACK opens the pause pop-up, whose change-category button returns to the category menu.
        tap(Host.field(screen(), "popUp"), "changeCategoryButton");
        buttons = Host.field(screen(), "buttons");
        host.tap(buttons.get(0));
        host.frames(2500);
        // Choosing 'all' starts a round in one of the real categories, never in 'all' itself.
        assertTrue(CATEGORIES.contains(((OnePlayerGamePresenter) presenter()).getCategoryName()));
    }

    @Test
    public void aHitTurnsTheKeyGreenAndRevealsEveryOccurrenceAndAWinShowsTheResult() {
        host.launchToMenu();
        CountingSound win = new CountingSound();
        // The win sound is replaced before the round starts, so the presenter plays the counting
        // one.
        AssetsFacade.putSound(AssetsFacade.getString(R.string.win_sound), win);
        startOnePlayerRound(1);
        String phrase = presenter().getRound().getPhrase();
        char first = phrase.charAt(0);

        KeyboardButton key = tapLetter(first);
        // A hit marks the key as a successful use and disables it.
        assertEquals(KeyboardButton.USED_SUCCESS, (int) Host.field(key, "currentState"));
        assertFalse(key.isTouchEnabled());
        DisplayObjectContainer phraseLabel = Host.field(screen(), "phraseLabel");
        for (int index = 0; index < phrase.length(); index++) {
            if (phrase.charAt(index) == first) {
                // Revealed letters show in upper case at every position where the letter occurs.
                assertEquals(String.valueOf(first).toUpperCase(), ((Label) phraseLabel.getChild(index)).getText());
            }
        }

        // win taps every unused letter of the phrase, so the round ends won.
        win();
        assertEquals(Round.WON, presenter().getRound().getRoundState());
        assertTrue(presenter().isPopUpVisible());
        DisplayObject popUp = Host.field(screen(), "popUp");
        assertEquals(AssetsFacade.getString(R.string.won_title).toUpperCase(), text(popUp, "title"));
        // The won label and the round-count label read together as '1/1'.
        assertEquals("1/1", text(screen(), "wonLabel") + text(screen(), "numRoundLabel"));
        // The result sound is not counted at once; 1500 ms later exactly one play has been counted
        // and the face is fully opaque.
        host.frames(1500);
        assertEquals(1, win.plays);
        assertEquals(255, ((DisplayObject) Host.field(screen(), "face")).getAlpha());
    }

    @Test
    public void aMissTurnsTheKeyRedAndTheNinthMissLoses() {
        host.launchToMenu();
        CountingSound lose = new CountingSound();
        AssetsFacade.putSound(AssetsFacade.getString(R.string.lose_sound), lose);
        // Index 3 is cities.
        startOnePlayerRound(3);
        miss(1);
        Round round = presenter().getRound();
        assertEquals(1, round.getNumErrors());
        KeyboardButton key = null;
        // The only used letter is the miss, so tapping its key again checks that a used key adds
        // no second error.
        for (char letter : round.getUsedCharacters()) {
            key = tapLetter(letter);
        }
        assertEquals(KeyboardButton.USED_FAIL, (int) Host.field(key, "currentState"));
        assertEquals("a used key counts no second miss", 1, round.getNumErrors());
        host.frames(400);
        // After 400 ms the hangman drawing shows one error.
        assertEquals(1, (int) Host.field(Host.field(screen(), "hangman"), "currentNumErrors"));

        // Eight misses in all keep the round going and the ninth loses, so the limit in the game
        // is nine.
        miss(7);
        assertEquals(Round.STARTED, round.getRoundState());
        miss(1);
        assertEquals(Round.LOST, round.getRoundState());
        DisplayObject popUp = Host.field(screen(), "popUp");
        assertEquals(AssetsFacade.getString(R.string.lost_title).toUpperCase(), text(popUp, "title"));
        assertEquals("0/1", text(screen(), "wonLabel") + text(screen(), "numRoundLabel"));
        host.frames(1500);
        assertEquals(1, lose.plays);
        DisplayObjectContainer phraseLabel = Host.field(screen(), "phraseLabel");
        // After a loss the phrase is revealed: the first label shows its letter in upper case.
        assertEquals(String.valueOf(round.getPhrase().charAt(0)).toUpperCase(), ((Label) phraseLabel.getChild(0)).getText());
    }

    @Test
    public void theHintPlaysOneHiddenLetterOncePerRound() {
        host.launchToMenu();
        startOnePlayerRound(2);
        Round round = presenter().getRound();
        // The hint plays one letter that is in the phrase and marks the button as used.
        tap("hintButton");
        assertEquals(1, round.getUsedCharacters().size());
        char hinted = round.getUsedCharacters().get(0);
        assertTrue(round.getPhrase().indexOf(hinted) >= 0);
        BitmapToggleButton hintButton = Host.field(screen(), "hintButton");
        assertTrue("shown as used", hintButton.isSelected());

        // A second tap in the same round plays nothing.
        tap("hintButton");
        assertEquals(1, round.getUsedCharacters().size());

        win();
        // Next game starts a fresh round and clears the hint button, so the hint works again.
        tap(Host.field(screen(), "popUp"), "nextGameButton");
        host.frames(2000);
        assertFalse(hintButton.isSelected());
        tap("hintButton");
        assertEquals(1, presenter().getRound().getUsedCharacters().size());
    }

    @Test
    public void thePopUpGoesBackToTheGameToTheNextPhraseToTheCategoriesAndToTheMenuAndTogglesSound() {
        host.launchToMenu();
        startOnePlayerRound(1);
        back();
        DisplayObjectContainer popUp = Host.field(screen(), "popUp");
        // The pop-up is added to the screen while shown and removed when closed; the pause layout
        // leaves out the next-game button.
        assertTrue(((DisplayObjectContainer) screen()).contains(popUp));
        assertFalse(popUp.contains((DisplayObject) Host.field(popUp, "nextGameButton")));
        tap(popUp, "soundButton");
        assertFalse(SoundController.isSoundEnabled());
        tap(popUp, "backToGameButton");
        assertFalse(presenter().isPopUpVisible());
        assertFalse(((DisplayObjectContainer) screen()).contains(popUp));

        String firstPhrase = presenter().getRound().getPhrase();
        // Nine misses lose, and the lost pop-up leaves out back-to-game.
        miss(9);
        assertFalse(popUp.contains((DisplayObject) Host.field(popUp, "backToGameButton")));
        tap(popUp, "nextGameButton");
        assertEquals(Round.STARTED, presenter().getRound().getRoundState());
        // Next game draws a different phrase, and the score counts the loss as none won of one.
        assertNotEquals(firstPhrase, presenter().getRound().getPhrase());
        assertEquals("0/1", text(screen(), "wonLabel") + text(screen(), "numRoundLabel"));

        back();
        tap(popUp, "changeCategoryButton");
        assertScreen("OnePlayerMenu");
        List<CategoryButton> buttons = Host.field(screen(), "buttons");
        // Index 4 is professions.
        host.tap(buttons.get(4));
        host.frames(2500);
        assertEquals("professions", ((OnePlayerGamePresenter) presenter()).getCategoryName());
        assertEquals("the score stays", "0/1", text(screen(), "wonLabel") + text(screen(), "numRoundLabel"));

        back();
        // Exit to menu from the pause goes straight to the main menu.
        tap(Host.field(screen(), "popUp"), "exitToMenuButton");
        assertScreen("MainMenu");
    }
}
