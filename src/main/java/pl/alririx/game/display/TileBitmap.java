package pl.alririx.game.display;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * TileBitmap repeats the bitmap asset in rows and columns to fill the target width and height.
 * 
 */
public class TileBitmap extends Bitmap {

    /**
     * Rebuilding is deferred to onEnterFrame, so several setter calls cause a single rebuild.
     */
    private boolean needMeasure = false;

    private android.graphics.Bitmap tiledBitmap;
    private float realWidth = 0;
    private float realHeight = 0;
    private float targetWidth = 0;
    private float targetHeight = 0;
    private int numRows = 0;
    private int numColumns = 0;

    /**
     * Create empty TileBitmap.
     */
    public TileBitmap() {
    }

    /**
     * Creates TileBitmap with bitmap assets.
     *
     * @param bitmapAsset TileBitmap's asset
     */
    public TileBitmap(android.graphics.Bitmap bitmapAsset) {
        super(bitmapAsset);
    }

    /**
     * Creates TileBitmap with given bitmap asset, width and height. The space will be filled with tiles of real
     * bitmap size.
     *
     * @param bitmapAsset TileBitmap's bitmapAsset
     * @param width TileBitmap's width
     * @param height TileBitmap's height
     */
    public TileBitmap(android.graphics.Bitmap bitmapAsset, float width, float height) {
        super(bitmapAsset);
        targetWidth = width;
        targetHeight = height;
        needMeasure = true;
    }

    @Override
    protected void preparePaint() {
        super.preparePaint();
        needMeasure = true;
    }

    @Override
    public void setBitmapAsset(android.graphics.Bitmap bitmapAsset, float width, float height) {
        super.setBitmapAsset(bitmapAsset, width, height);
        needMeasure = true;
    }

    @Override
    protected void draw() {
        // Nothing is drawn until the first measure has built the cache.
        if(tiledBitmap != null) {
            canvas.drawBitmap(tiledBitmap, matrix, paint);
        }
    }

    @Override
    protected void onEnterFrame(long delay) {
        super.onEnterFrame(delay);
        if(needMeasure) {
            measure();
        }
    }

    private void measure() {
        // ceil covers a partial tile at the edge. For example, a target of 250 with 100-wide tiles
        // gives 3 columns and a 300-wide cache.
        numColumns = (int) Math.ceil(targetWidth / width);
        numRows = (int) Math.ceil(targetHeight / height);
        realWidth = numColumns * width;
        realHeight = numRows * height;
        // Frees the old pixel memory before replacing the cache.
        if(tiledBitmap != null) {
            tiledBitmap.recycle();
        }
        tiledBitmap = android.graphics.Bitmap.createBitmap(numColumns * widthInt, numRows * heightInt,
                android.graphics.Bitmap.Config.RGB_565);
        Canvas tempCanvas = new Canvas(tiledBitmap);
        // With no asset the cache is blank, but it still has the computed size.
        if(bitmapAsset != null) {
            Matrix tempMatrix = new Matrix(matrix);
            for(int row = 0; row < numRows; row++) {
                for(int column = 0; column < numColumns; column++) {
                    // setTranslate replaces the whole matrix, so each tile is placed by
                    // translation alone.
                    tempMatrix.setTranslate(width * column, height * row);
                    tempCanvas.drawBitmap(bitmapAsset, tempMatrix, paint);
                }
            }
        }
        needMeasure = false;
    }

    @Override
    public void setWidth(float width) {
        // Changes the area to fill, not the tile size; width stays the tile width used by measure.
        targetWidth = width;
        needMeasure = true;
    }

    @Override
    public void setHeight(float height) {
        targetHeight = height;
        needMeasure = true;
    }

    @Override
    public float getWidth() {
        return realWidth;
    }

    @Override
    public float getHeight() {
        return realHeight;
    }

}
