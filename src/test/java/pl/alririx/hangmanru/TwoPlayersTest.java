/*
 * Drives the two-player hangman flow through the host harness by tapping buttons, typing names and
 * phrases and advancing frames, then checks the presenter and the screen labels. Each test starts
 * on the name screen through toNames. Most tests then read the presenter from a private field of
 * the current screen. Later checks reuse that same object after the screen changes, and the
 * identity check at the game screen confirms it is the same object. The tests cover default and
 * truncated names, the Next button on an empty phrase, drawing phrases from the dictionary, and
 * swapping roles after a round.
 */
package pl.alririx.hangmanru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import pl.alririx.game.core.Host;
import pl.alririx.game.display.BitmapToggleButton;
import pl.alririx.game.display.DisplayObject;
import pl.alririx.hangmancore.controller.presenter.TwoPlayersGamePresenter;
import pl.alririx.hangmancore.model.ModelFactory;
import pl.alririx.hangmancore.model.Round;

public class TwoPlayersTest extends GameTestBase {

    /**
     * Captured right after the first start tap. Later assertions read it after further screen
     * changes, so they depend on those screens keeping this same presenter.
     */
    private TwoPlayersGamePresenter presenter;

    /**
     * Every test begins here, so each one starts from a fresh launch and ends up on the name entry
     * screen.
     */
    private void toNames() {
        host.launchToMenu();
        tap("twoPlayersGameButton");
        assertScreen("TwoPlayersMenu");
    }

    @Test
    public void emptyNamesTakeTheDefaultsAndTypedNamesAreKept() {
        toNames();
        // The hints are uppercase, but the stored names checked below are lowercase, so ИГРОК 1
        // becomes игрок 1 in the presenter.
        assertEquals("ИГРОК 1", host.editText("firstPlayerName").getHint().toString());
        assertEquals("ИГРОК 2", host.editText("secondPlayerName").getHint().toString());
        tap("startButton");
        presenter = Host.field(screen(), "presenter");
        assertEquals("игрок 1", presenter.getFirstPlayerName());
        assertEquals("игрок 2", presenter.getSecondPlayerName());

        back();
        assertEquals("a default name shows as the empty field", "", host.editText("firstPlayerName").getText().toString());
        host.type("firstPlayerName", "Владимирович");
        // The field caps input at 11 letters, so the 12-letter Владимирович loses its final ч.
        assertEquals("at most 11 letters", "Владимирови", host.editText("firstPlayerName").getText().toString());
        host.type("secondPlayerName", "Петя");
        tap("startButton");
        assertEquals("владимирови", presenter.getFirstPlayerName());
        assertEquals("петя", presenter.getSecondPlayerName());
        assertEquals("the first player types the first phrase", "владимирови", text(screen(), "playerLabel"));

        back();
        // The field shows the stored lowercase name, so Петя comes back as петя.
        assertEquals("Петя".toLowerCase(), host.editText("secondPlayerName").getText().toString());
    }

    @Test
    public void nextStaysDisabledWhileThePhraseIsEmptyAndATypedPhraseStartsTheRound() {
        toNames();
        tap("startButton");
        presenter = Host.field(screen(), "presenter");
        BitmapToggleButton next = Host.field(screen(), "startButton");
        // On an empty phrase the Next button reports selected, and the next tap leaves the phrase
        // selector in place.
        assertTrue(next.isSelected());
        tap("startButton");
        assertScreen("TwoPlayersPhraseSelector");

        host.type("phraseInput", "Старый кот и ёж");
        // These frames let the screen react to the typed phrase before the button state is read.
        host.frames(100);
        assertFalse(next.isSelected());
        tap("startButton");
        assertScreen("TwoPlayersGame");
        // The round keeps the lowercased phrase, including ё.
        assertEquals("старый кот и ёж", presenter.getRound().getPhrase());
        assertEquals(TwoPlayersGamePresenter.ROUND, presenter.getState());
    }

    @Test
    public void theDrawnPhraseComesFromTheDictionaryMarkedUsedAndDoesNotRepeat() {
        toNames();
        tap("startButton");
        Set<String> drawn = new HashSet<String>();
        SQLiteDatabase dataBase = Host.field(ModelFactory.getDataBaseHelper(), "dataBase");
        // Ten draws must give ten distinct phrases. Each drawn row must also have a used_date
        // other than "0".
        for (int draw = 0; draw < 10; draw++) {
            tap("randomPhraseButton");
            String phrase = host.editText("phraseInput").getText().toString();
            assertTrue(phrase, drawn.add(phrase));
            try (Cursor cursor = dataBase.rawQuery("SELECT used_date FROM phrases WHERE phrase=?", new String[] {phrase})) {
                assertTrue(cursor.moveToFirst());
                assertNotEquals("0", cursor.getString(0));
            }
        }
    }

    @Test
    public void aRoundNamesThePlayerThenNextSwapsTheRoles() {
        toNames();
        host.type("firstPlayerName", "Аня");
        host.type("secondPlayerName", "Боря");
        tap("startButton");
        presenter = Host.field(screen(), "presenter");
        host.type("phraseInput", "мама");
        host.frames(600);
        tap("startButton");
        host.frames(2000);
        // Confirms that the game screen uses the presenter captured on the name screen.
        assertSame(presenter, presenter());
        back();
        // The first BACK opens the pause pop-up and the second closes it, so the round carries on.
        assertTrue("BACK pauses", presenter.isPopUpVisible());
        back();
        assertFalse(presenter.isPopUpVisible());
        // Аня typed the phrase, so Боря guesses, and his label shows the name in uppercase.
        assertEquals("боря", presenter.getPlayer().getName());
        assertEquals("БОРЯ", text(Host.field(screen(), "currentPlayerNameLabel"), "playerField"));

        win();
        assertEquals(Round.WON, presenter.getRound().getRoundState());
        DisplayObject popUp = Host.field(screen(), "popUp");
        DisplayObject playersLabel = Host.field(popUp, "playersLabel");
        assertEquals("БОРЯ", text(playersLabel, "playerField"));
        assertEquals("1", text(screen(), "currentPlayerWonLabel"));

        // After a win, the next game swaps roles: the winner Боря types the phrase and Аня
        // guesses.
        tap(popUp, "nextGameButton");
        assertScreen("TwoPlayersPhraseSelector");
        assertEquals("the winner now types", "боря", text(screen(), "playerLabel"));
        assertEquals("аня", presenter.getPlayer().getName());
        host.type("phraseInput", "папа");
        host.frames(600);
        tap("startButton");
        host.frames(2000);
        // Nine misses lose the round for Аня. Боря's win count stays at 1 from his own round, so
        // the player who typed the phrase gains no win when the guesser loses.
        miss(9);
        assertEquals(1, presenter.getOtherPlayer().getWon());
        assertEquals(1, presenter.getPlayer().getLost());
        assertEquals("0", text(screen(), "currentPlayerWonLabel"));
        assertEquals("1", text(screen(), "otherPlayerWonLabel"));
    }
}
