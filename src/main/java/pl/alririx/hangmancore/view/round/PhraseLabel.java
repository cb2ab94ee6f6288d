/*
 * Lays out a phrase as a row of centred, upper-cased letter labels, one per character, with
 * underscores for hidden letters. setPhrase throws away the old row and rebuilds it on each call.
 */
package pl.alririx.hangmancore.view.round;

import android.graphics.Paint;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.display.DisplayObjectContainer;
import pl.alririx.game.display.Label;
import pl.alririx.hangmancore.util.ScreenHelper;

public class PhraseLabel extends DisplayObjectContainer {

    private char[] phrase;

    public PhraseLabel() {
        // Height comes from a throwaway label holding a space, so it is known before any phrase is
        // set.
        height = createLetter(" ").getHeight();
    }

    public void setPhrase(final char[] phrase) {
        this.phrase = phrase;
        removeAllChildren();
        createLetters();
    }

    private void createLetters() {
        Label letterLabel = createLetter("_");
        float letterWidth = letterLabel.getWidth();
        float x = 0;

        // unrevealed letters are stored as '\0' and shown as underscores
        for (final char phraseLetter : phrase) {
            letterLabel = createLetter(phraseLetter == '\0' ? "_" : String.valueOf(phraseLetter).toUpperCase());
            letterLabel.setX(x);
            addChild(letterLabel);
            // Letters step by 1.2 widths of "_", and the width is the last x minus one letter
            // width. Example: 5 letters with an underscore 10 wide end at x 60, so the width is
            // 50.
            x += 1.2f * letterWidth;
        }

        setWidth(x - letterWidth);
    }

    private Label createLetter(final String text) {
        final Label letterLabel = new Label();
        letterLabel.setTextAlign(Paint.Align.CENTER);
        letterLabel.setTypeface(AssetsFacade.getTypeface(R.string.phrase_font));
        letterLabel.setColor(AssetsFacade.getColor(R.color.text));
        letterLabel.setTextSize(ScreenHelper.getPhraseTextSize());
        letterLabel.setText(text);
        return letterLabel;
    }
}
