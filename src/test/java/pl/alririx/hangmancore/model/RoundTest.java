/*
 * Exercises the round model directly: letter selection, error counting, the won and lost states,
 * the array of revealed characters and the hint. Each round here has an error limit of three and a
 * listener that counts state changes in a shared field, so a test can see which selections notify.
 */
package pl.alririx.hangmancore.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RoundTest {

    /**
     * JUnit makes a new instance for each test, so this counter starts at zero in every test.
     */
    private int changes;

    private Round round(String phrase) {
        // Three is the error limit: the third miss loses, as the second test shows.
        Round round = new Round(3);
        round.addOnStateChangedListener(() -> changes++);
        round.start(phrase);
        return round;
    }

    @Test
    public void aHitRevealsEveryOccurrenceAndARepeatedLetterChangesNothing() {
        Round round = round("мама мыла");
        assertTrue(round.selectCharacter('м'));
        // Unfound letters read as char 0 and the space shows from the start, while one hit reveals
        // all three 'м' positions (0, 2 and 5).
        assertArrayEquals(new char[] {'м', 0, 'м', 0, ' ', 'м', 0, 0, 0}, round.getFoundPhrase());
        int changesAfterHit = changes;
        assertFalse(round.selectCharacter('м'));
        round.selectCharacter('щ');
        round.selectCharacter('щ');
        assertEquals(1, round.getNumErrors());
        // Only the first 'щ' counts an error and notifies; the repeated 'м' and the second 'щ'
        // change nothing, so exactly one change follows the hit.
        assertEquals(changesAfterHit + 1, changes);
    }

    @Test
    public void theMissAtTheLimitLosesAndEndsTheRound() {
        Round round = round("кот");
        round.selectCharacter('а');
        round.selectCharacter('б');
        assertEquals(Round.STARTED, round.getRoundState());
        round.selectCharacter('в');
        assertEquals(Round.LOST, round.getRoundState());
        assertFalse("a finished round takes no letters", round.selectCharacter('к'));
    }

    @Test
    public void findingEveryLetterWinsAndSignsOutsideTheAlphabetShowFromTheStart() {
        Round round = round("ёж-1 кот!");
        // The hyphen, the digit and '!' show at once because they lie outside the alphabet, while
        // the letters stay 0.
        assertArrayEquals(new char[] {0, 0, '-', '1', ' ', 0, 0, 0, '!'}, round.getFoundPhrase());
        for (char letter : "ёжкот".toCharArray()) {
            assertEquals(Round.STARTED, round.getRoundState());
            // The state is checked before each letter, so the round must not win until the last
            // letter 'т' is played.
            round.selectCharacter(letter);
        }
        assertEquals(Round.WON, round.getRoundState());

        Phrase phrase = new Phrase();
        phrase.setPhrase("да");
        phrase.findCharacter('д');
        phrase.findCharacter('а');
        assertTrue(phrase.isPhraseFound());
        // Setting a new phrase on the same Phrase object resets its found state.
        phrase.setPhrase("нет");
        assertFalse("a new phrase starts unsolved", phrase.isPhraseFound());
    }

    @Test
    public void aHintPlaysAStillHiddenLetter() {
        Round round = round("кот кот");
        round.selectCharacter('к');
        round.selectCharacter('т');
        // With 'к' and 'т' found, 'о' is the only hidden letter, so the hint must play it, which
        // wins the round without an error.
        round.selectRandomUnusedCharacter();
        assertTrue(round.isCharacterUsed('о'));
        assertEquals(Round.WON, round.getRoundState());
        assertEquals(0, round.getNumErrors());
    }
}
