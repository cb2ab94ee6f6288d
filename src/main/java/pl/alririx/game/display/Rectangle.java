package pl.alririx.game.display;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Stylable Rectangle.
 * 
 */
public class Rectangle extends DisplayObject {

    private int color;
    private Paint paint;

    /**
     * Creates rectangle: width = 100, height = 100, color = BLACK, alpha = 255.
     */
    public Rectangle() {
        // The size is set here; the other constructor leaves width and height untouched.
        width = 100;
        height = 100;
        color = Color.BLACK;
        alpha = 255;
        initialize();
    }

    /**
     * Creates rectangle with color and alpha.
     * 
     * @param color argb color of rectangle
     * @param alpha alpha of rectangle
     */
    public Rectangle(int color, int alpha) {
        this.color = color;
        this.alpha = alpha;
        initialize();
    }

    private void initialize() {
        paint = new Paint();
        // Color before alpha: Paint.setColor also replaces the alpha, so the reverse order would
        // lose the alpha given.
        paint.setColor(color);
        paint.setAlpha(alpha);
    }

    @Override
    protected void draw() {
        canvas.drawRect(getGlobalX(), getGlobalY(), getGlobalX() + width, getGlobalY() + height, paint);
    }

    /**
     * Gets the current rectangle color.
     * 
     * @return rectangle's argb color
     */
    public int getColor() {
        return color;
    }

    /**
     * Sets the current rectangle color.
     * 
     * @param color argb color of rectangle
     */
    public void setColor(int color) {
        this.color = color;
        // The paint's alpha becomes this color's alpha channel; the alpha field is not updated.
        paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        paint.setAlpha(alpha);
    }

}
