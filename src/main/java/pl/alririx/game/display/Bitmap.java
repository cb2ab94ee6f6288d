/*
 * Wraps a platform bitmap as a display object. setBitmapAsset stores the image and its size,
 * computeGlobalPosition moves the matrix to the object's global position, and draw paints the
 * image through that matrix with a paint that carries the alpha.
 */
package pl.alririx.game.display;

import android.graphics.Matrix;
import android.graphics.Paint;

public class Bitmap extends DisplayObject {

    protected Matrix matrix;
    protected Paint paint;
    protected android.graphics.Bitmap bitmapAsset = null;

    public Bitmap() {
        preparePaint();
    }

    public Bitmap(android.graphics.Bitmap bitmapAsset){
        setBitmapAsset(bitmapAsset);
        preparePaint();
    }

    protected void preparePaint(){
        paint = new Paint();
        paint.setAntiAlias(false);
        // Copies the current alpha, which is 255 by default. Later changes go through setAlpha,
        // which updates both the field and the paint.
        paint.setAlpha(alpha);

        matrix = new Matrix();
    }

    /**
     * A null asset sets the size to 0 by 0, so isInBounds can match no point.
     */
    public void setBitmapAsset(android.graphics.Bitmap bitmapAsset){
        if(bitmapAsset != null) {
            setBitmapAsset(bitmapAsset, bitmapAsset.getWidth(), bitmapAsset.getHeight());
        } else {
            setBitmapAsset(null, 0, 0);
        }
    }

    /**
     * Width and height here can differ from the image's own size. draw still paints the image at
     * its natural size, since the matrix only translates it.
     */
    public void setBitmapAsset(android.graphics.Bitmap bitmapAsset, float width, float height){
        this.bitmapAsset = bitmapAsset;
        this.width = width;
        this.widthInt = (int) width;
        this.height = height;
        this.heightInt = (int) height;
    }

    @Override
    public void setAlpha(int alpha){
        super.setAlpha(alpha);
        paint.setAlpha(alpha);
    }

    @Override
    protected void computeGlobalPosition(){ // Executed when object's position is changed or when object's parent position is changed
        super.computeGlobalPosition();

        matrix.setTranslate(getGlobalX(), getGlobalY());
    }

    @Override
    protected void draw() { // Executed when object is drawn on a surface
        if(bitmapAsset != null) {
            canvas.drawBitmap(bitmapAsset, matrix, paint);
        }
    }
}
