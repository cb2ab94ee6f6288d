package pl.alririx.game.display;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Label is a simple single line text. It's one of the basic DisplayObjects.
 * 
 */
public class Label extends DisplayObject {

    /**
     * Empty by default so drawing and measuring work before setText is called.
     */
    protected String text = "";
    protected int color;
    protected Paint paint = new Paint();

    public Label() {
        // Goes through setColor so the color field and the paint stay in sync.
        setColor(Color.BLACK);
        paint.setAntiAlias(true);
    }

    @Override
    protected void draw() {
        // drawText takes the baseline, and ascent is negative. Subtracting it puts the top of the
        // text at the global y. For example, y 50 with ascent -12 gives baseline 62.
        canvas.drawText(text, getGlobalX(), getGlobalY() - paint.ascent(), paint);
    }

    /**
     * Sets the color of Label's text.
     *
     * @param color argb color value
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    /**
     * Gets the color of Label's text.
     *
     * @return argb color value
     */
    public int getColor() {
        return color;
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        // A later setColor replaces this alpha with the new color's own alpha channel.
        paint.setAlpha(alpha);
    }

    /**
     * Sets label's text.
     *
     * @param text
     */
    public void setText(String text) {
        this.text = text;
        measure();
    }

    protected void measure() {
        // Height depends only on the paint metrics, not the text. For example, ascent -12 and
        // descent 3 give 15. An empty text gives width 0 but a nonzero height.
        width = paint.measureText(text);
        height = paint.descent() - paint.ascent();
    }

    /**
     * Measures the given text using current paint options.
     *
     * @param text
     * @return measured text width
     */
    public float measureText(String text) {
        // Uses the label's paint but does not change its text, width or height.
        return paint.measureText(text);
    }

    /**
     * Gets label's text.
     *
     * @return label's text
     */
    public String getText() {
        return text;
    }

    /**
     * Sets label's text size.
     *
     * @param textSize text size
     */
    public void setTextSize(float textSize) {
        // Width and height depend on the size, so they are recomputed.
        paint.setTextSize(textSize);
        measure();
    }

    /**
     * Gets label's text size.
     *
     * @return Label's text size
     */
    public float getTextSize() {
        return paint.getTextSize();
    }

    /**
     * Sets antialiasing flag to label's text.
     * 
     * @param antiAlias
     */
    public void setAntiAlias(boolean antiAlias) {
        paint.setAntiAlias(antiAlias);
    }

    /**
     * Checks whether label's text is using antialiasing or not.
     * 
     * @return checks if antiAliasFlag is set
     */
    public boolean isAntiAlias() {
        return paint.isAntiAlias();
    }

    /**
     * Enables/disables fake bold text option for label's text.
     * 
     * @param fakeBoldText fake bold text option
     */
    public void setFakeBoldText(boolean fakeBoldText) {
        paint.setFakeBoldText(fakeBoldText);
        measure();
    }

    /**
     * Checks if fake bold text is enabled.
     * 
     * @return fake bold text option
     */
    public boolean isFakeBoldText() {
        return paint.isFakeBoldText();
    }

    /**
     * Sets underline option to label's text.
     * 
     * @param underlineText underline option
     */
    public void setUnderlineText(boolean underlineText) {
        paint.setUnderlineText(underlineText);
        measure();
    }

    /**
     * Gets underline option from label's text.
     * 
     * @return whether or not is it underlined
     */
    public boolean isUnderlineText() {
        return paint.isUnderlineText();
    }

    /**
     * Sets typeface to label's text.
     * 
     * @param typeface
     */
    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        measure();
    }

    /**
     * Gets typeface of label's text.
     * 
     * @return label's typeface
     */
    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    /**
     * Sets text scale X option.
     * 
     * @param textScaleX
     */
    public void setTextScaleX(float textScaleX) {
        paint.setTextScaleX(textScaleX);
        measure();
    }

    /**
     * Gets text scale X option.
     * 
     * @return text scale X
     */
    public float getTextScaleX() {
        return paint.getTextScaleX();
    }

    /**
     * Gets ascent metrics.
     * 
     * @return ascent value
     */
    public float getAscent() {
        return paint.ascent();
    }

    /**
     * Sets text align option.
     * 
     * @param align align parameter
     */
    public void setTextAlign(Paint.Align align) {
        paint.setTextAlign(align);
    }

    /**
     * Gets label's align option.
     * 
     * @return text align option
     */
    public Paint.Align getTextAlign() {
        return paint.getTextAlign();
    }

}
