/*
 * Draws a player's name over a background bitmap chosen by player and size, with a shadow copy of
 * the text offset one pixel right and down. The constructor sets the background, shadow colour and
 * base text size, then builds the paints from them. setText shrinks the text until it fits the
 * background, computeGlobalPosition moves the background matrix, and draw paints background,
 * shadow and text in that order. Width and height report the background's size, not the text's.
 */
package pl.alririx.hangmancore.view.menu;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.display.Label;
import pl.alririx.hangmancore.util.ScreenHelper;

public class PlayerField extends Label
{
  private int shadowColor;
  
  private Bitmap background;
  
  /**
   * Base size that each setText starts shrinking from, so a short name set after a long one gets
   * its full size back.
   */
  private float originalTextSize;
  private Paint shadowPaint;

  private Paint backgroundPaint;
  private Matrix backgroundMatrix;

  public PlayerField(boolean firstPlayer, boolean big)
  {
    if (firstPlayer) {
      if (big)
        background = AssetsFacade.getBitmap(R.string.first_player_big_background);
      else {
        background = AssetsFacade.getBitmap(R.string.first_player_small_background);
      }

      shadowColor = AssetsFacade.getColor(R.color.first_player_shadow);
    } else {
      if (big)
        background = AssetsFacade.getBitmap(R.string.second_player_big_background);
      else {
        background = AssetsFacade.getBitmap(R.string.second_player_small_background);
      }

      shadowColor = AssetsFacade.getColor(R.color.second_player_shadow);
    }

    setTypeface(AssetsFacade.getTypeface(R.string.button_font));
    setColor(AssetsFacade.getColor(R.color.button_text));

    if (big)
      originalTextSize = ScreenHelper.getBigPlayerLabelTextSize();
    else {
      originalTextSize = ScreenHelper.getSmallPlayerLabelTextSize();
    }
    setTextSize(originalTextSize);

    // Must run last: shadowPaint copies the typeface, text size and shadowColor that are set
    // above.
    preparePaints();
  }

  public void setText(String text)
  {
    super.setText(text);

    // shrink the text until it fits within the background
    setTextSize(originalTextSize);
    // super.getWidth is used because this class's getWidth returns the background width. The size
    // drops by 0.25 until the text is at most 92% of the background, e.g. a 200 px background
    // allows 184 px of text.
    while (super.getWidth() > background.getWidth() * 0.92D)
    {
      setTextSize(getTextSize() - 0.25F);
    }

    // Keeps the shadow the same size as the shrunk text so the two line up.
    shadowPaint.setTextSize(getTextSize());
  }

  private void preparePaints()
  {
    paint.setTextAlign(Paint.Align.CENTER);

    backgroundPaint = new Paint();
    backgroundPaint.setAntiAlias(false);
    backgroundPaint.setAlpha(alpha);

    backgroundMatrix = new Matrix();

    shadowPaint = new Paint();
    shadowPaint.setTypeface(getTypeface());
    shadowPaint.setTextAlign(Paint.Align.CENTER);
    shadowPaint.setAntiAlias(true);
    shadowPaint.setTextSize(getTextSize());
    shadowPaint.setColor(shadowColor);
  }

  protected void computeGlobalPosition()
  {
    super.computeGlobalPosition();
    // Keeps the background bitmap at the label's global position each time that position is
    // recomputed.
    backgroundMatrix.setTranslate(getGlobalX(), getGlobalY());
  }

  protected void draw()
  {
    canvas.drawBitmap(background, backgroundMatrix, backgroundPaint);
    // Text is centred on the background's middle through Align.CENTER; subtracting half of the
    // negative ascent moves the baseline down so the glyphs sit near the vertical middle. The
    // shadow is drawn first, so the main text covers all but its one-pixel offset.
    canvas.drawText(text, getGlobalX() + background.getWidth() / 2 + 1, 
      getGlobalY() - paint.ascent() / 2.0F + background.getHeight() / 2 + 1.0F, shadowPaint);
    canvas.drawText(text, getGlobalX() + background.getWidth() / 2, 
      getGlobalY() - paint.ascent() / 2.0F + background.getHeight() / 2, paint);
  }

  public float getWidth()
  {
    return background.getWidth();
  }

  public float getHeight()
  {
    return background.getHeight();
  }
}
