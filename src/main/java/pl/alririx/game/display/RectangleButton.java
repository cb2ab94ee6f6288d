/*
 * A text button drawn as a rounded rectangle with its label centered inside it. measure turns the
 * text metrics and paddings into the label offset and, while resizeToHoldLabel is set, grows width
 * and height to fit. It then places backgroundRectangle at the global position, which
 * computeGlobalPosition also redoes. Setters for size, padding, text, x and resizing call measure.
 * Touch down, out and up listeners swap both paints between the normal and the down colors, and
 * draw paints the background first and the text over it.
 */
package pl.alririx.game.display;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import pl.alririx.game.input.TouchEvent;

/**
 * RectangleButton is a label-based button. It also extends Label so it has all Label's features.
 * 
 */
public class RectangleButton extends Label {

    protected float labelWidth = 0;
    protected float labelHeight = 0;
    protected float labelX = 0;
    protected float labelY = 0;
    protected float radiusX = 0;
    protected float radiusY = 0;
    protected int backgroundColor = Color.BLACK;
    protected int backgroundDownColor = Color.rgb(170, 170, 170);
    protected int backgroundAlpha = 255;

    protected float paddingLeft = 6;
    protected float paddingRight = 6;
    protected float paddingTop = 3;
    protected float paddingBottom = 3;

    protected boolean resizeToHoldLabel = true;

    protected RectF backgroundRectangle;
    protected int labelDownColor;
    protected Paint backgroundPaint;

    public RectangleButton() {
        touchEnabled = true;
        setColor(Color.WHITE);
        width = 0;
        height = 0;
        // Read after setColor(Color.WHITE), so the pressed label color starts out white.
        labelDownColor = getColor();
        // Centered alignment makes labelX, which is half the width, the middle of the text, not
        // its left edge.
        paint.setTextAlign(Paint.Align.CENTER);
        backgroundPaint = new Paint();
        backgroundRectangle = new RectF();
        // Pressing swaps in the down colors. Both touch out and touch up restore the color and
        // backgroundColor fields. Each color's own alpha is scaled by backgroundAlpha or alpha, so
        // a press keeps the button as transparent as it was.
        addOnTouchDownListener(new TouchDispatcher.IOnTouchDownListener() {

            @Override
            public void onTouchDown(TouchEvent event) {
                backgroundPaint.setColor(backgroundDownColor);
                // The color's own alpha is scaled by backgroundAlpha with integer math; for
                // example, 255 * 128 / 255 = 128.
                backgroundPaint.setAlpha(Color.alpha(backgroundDownColor) * backgroundAlpha / 255);
                paint.setColor(labelDownColor);
                paint.setAlpha(Color.alpha(labelDownColor) * alpha / 255);
            }
        });

        addOnTouchOutListener(new TouchDispatcher.IOnTouchOutListener() {

            @Override
            public void onTouchOut(TouchEvent event) {
                backgroundPaint.setColor(backgroundColor);
                backgroundPaint.setAlpha(Color.alpha(backgroundColor) * backgroundAlpha / 255);
                paint.setColor(color);
                paint.setAlpha(Color.alpha(color) * alpha / 255);
            }
        });

        addOnTouchUpListener(new TouchDispatcher.IOnTouchUpListener() {

            @Override
            public void onTouchUp(TouchEvent event) {
                backgroundPaint.setColor(backgroundColor);
                backgroundPaint.setAlpha(Color.alpha(backgroundColor) * backgroundAlpha / 255);
                paint.setColor(color);
                paint.setAlpha(Color.alpha(color) * alpha / 255);
            }
        });
    }

    @Override
    protected void draw() {
        canvas.drawRoundRect(backgroundRectangle, radiusX, radiusY, backgroundPaint);
        // ascent is negative, so subtracting it moves the baseline down by the text's ascent and
        // keeps the glyph tops at labelY.
        canvas.drawText(text, labelX + getGlobalX(), labelY + getGlobalY() - paint.ascent(), paint);
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        // measure runs again after the new width, so with resizeToHoldLabel a width below what the
        // label needs grows back. For example, setWidth(20) with 50 px of text and 6 + 6 padding
        // ends at 62.
        measure();
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        measure();
    }

    @Override
    protected void measure() {
        labelWidth = paint.measureText(text);
        labelHeight = paint.descent() - paint.ascent();
        // Only grows, never shrinks. From width 0, 50 px of text with the default padding gives
        // width 62 and labelX 31.
        if(labelWidth + paddingLeft + paddingRight > width && resizeToHoldLabel) {
            width = labelWidth + paddingLeft + paddingRight;
        }
        labelX = width / 2.0f;
        if(labelHeight + paddingTop + paddingBottom > height && resizeToHoldLabel) {
            height = labelHeight + paddingTop + paddingBottom;
        }
        // Centers the text box vertically, so paddingTop and paddingBottom only matter for how
        // much height the resize step adds.
        labelY = (height - labelHeight) / 2.0f;
        computeBackgroundPosition();
    }

    private void computeBackgroundPosition() {
        // The rectangle is rebuilt in local coordinates and then shifted by the global position,
        // because draw uses it without adding getGlobalX or getGlobalY.
        backgroundRectangle.top = 0;
        backgroundRectangle.bottom = height;
        backgroundRectangle.left = 0;
        backgroundRectangle.right = width;
        backgroundRectangle.offset(getGlobalX(), getGlobalY());
    }

    @Override
    protected void computeGlobalPosition() {
        super.computeGlobalPosition();
        computeBackgroundPosition();
    }
    
    public void setPadding(float padding) {
        paddingLeft = padding;
        paddingRight = padding;
        paddingBottom = padding;
        paddingTop = padding;
        measure();
    }
    
    public void setPadding(float verticalPadding, float horizontalPadding) {
        paddingBottom = verticalPadding;
        paddingTop = verticalPadding;
        paddingRight = horizontalPadding;
        paddingLeft = horizontalPadding;
        measure();
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        // measure ends in computeBackgroundPosition, which offsets the background by getGlobalX.
        measure();
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        measure();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        backgroundPaint.setColor(backgroundColor);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundDownColor(int backgroundDownColor) {
        this.backgroundDownColor = backgroundDownColor;
    }

    public int getBackgroundDownColor() {
        return backgroundDownColor;
    }

    public void setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
        // Sets the raw value on the paint; the touch listeners later apply the color's alpha
        // scaled by this value.
        backgroundPaint.setAlpha(backgroundAlpha);
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public float getRadiusX() {
        return radiusX;
    }

    public void setRadiusX(float radiusX) {
        this.radiusX = radiusX;
        // Antialiasing is on only when both radii are positive, that is, when the corners are
        // actually rounded.
        if(radiusX > 0 && radiusY > 0) {
            backgroundPaint.setAntiAlias(true);
        } else {
            backgroundPaint.setAntiAlias(false);
        }
    }

    public float getRadiusY() {
        return radiusY;
    }

    public void setRadiusY(float radiusY) {
        this.radiusY = radiusY;
        // Mirrors setRadiusX, because either radius can make the corners square.
        if(radiusX > 0 && radiusY > 0) {
            backgroundPaint.setAntiAlias(true);
        } else {
            backgroundPaint.setAntiAlias(false);
        }
    }

    public boolean isResizeToHoldLabel() {
        return resizeToHoldLabel;
    }

    public void setResizeToHoldLabel(boolean resizeToHoldLabel) {
        this.resizeToHoldLabel = resizeToHoldLabel;
        // Turning resizing back on grows the button right away if the label no longer fits.
        measure();
    }

    public float getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(float paddingBottom) {
        this.paddingBottom = paddingBottom;
        measure();
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(float paddingTop) {
        this.paddingTop = paddingTop;
        measure();
    }

    public float getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(float paddingRight) {
        this.paddingRight = paddingRight;
        measure();
    }

    public float getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(float paddingLeft) {
        this.paddingLeft = paddingLeft;
        measure();
    }

    public int getLabelDownColor() {
        return labelDownColor;
    }

    public void setLabelDownColor(int labelDownColor) {
        // Only takes effect at the next touch down, which is where this color is applied to the
        // paint.
        this.labelDownColor = labelDownColor;
    }

}
