/*
 * A toggle button with four images: a resting and a pressed image for the unselected state and for
 * the selected state. Touch down shows the pressed image of the current state, and touch up or
 * touch out restores that state's resting image. Only setSelected changes the selected flag;
 * touches in this class never toggle it. Every image is centred on the unselected normal image by
 * an offset that computeGlobalPosition adds to the matrix translation.
 */
package pl.alririx.game.display;

import pl.alririx.game.input.TouchEvent;

public class BitmapToggleButton extends Bitmap {

    private android.graphics.Bitmap bitmap;
    private android.graphics.Bitmap downBitmap;
    private android.graphics.Bitmap selectedBitmap;
    private android.graphics.Bitmap selectedDownBitmap;
    private float xDifference = 0;
    private float yDifference = 0;
    private boolean selected = false;

    public BitmapToggleButton(android.graphics.Bitmap bitmap, android.graphics.Bitmap downBitmap, android.graphics.Bitmap selectedBitmap, android.graphics.Bitmap selectedDownBitmap){
        super();
        this.bitmap = bitmap;
        this.downBitmap = downBitmap;
        this.selectedBitmap = selectedBitmap;
        this.selectedDownBitmap = selectedDownBitmap;

        // Without this flag, checkTouchEvent never reaches the listeners.
        touchEnabled = true;

        // With selected still false, this shows the normal image at zero offset.
        setNormalBitmap();

        addOnTouchDownListener(new IOnTouchDownListener() {
            @Override
            public void onTouchDown(TouchEvent event) {
                setDownBitmap();
            }
        });
        addOnTouchUpListener(new IOnTouchUpListener() {
            @Override
            public void onTouchUp(TouchEvent event) {
                setNormalBitmap();
            }
        });
        addOnTouchOutListener(new IOnTouchOutListener() {
            @Override
            public void onTouchOut(TouchEvent event) {
                setNormalBitmap();
            }
        });
    }

    private void setDownBitmap(){
        if(selected) {
            setBitmapAsset(selectedDownBitmap);
            // Offsets are always measured from the unselected normal image. A 100-wide normal
            // image and an 80-wide selected pressed image shift it 10 to the right.
            xDifference = (bitmap.getWidth() - selectedDownBitmap.getWidth()) / 2;
            yDifference = (bitmap.getHeight() - selectedDownBitmap.getHeight()) / 2;
        } else{
            setBitmapAsset(downBitmap);
            xDifference = (bitmap.getWidth() - downBitmap.getWidth()) / 2;
            yDifference = (bitmap.getHeight() - downBitmap.getHeight()) / 2;
        }
        needReposition = true;
    }

    private void setNormalBitmap(){
        if(selected) {
            setBitmapAsset(selectedBitmap);
            xDifference = (bitmap.getWidth() - selectedBitmap.getWidth()) / 2;
            yDifference = (bitmap.getHeight() - selectedBitmap.getHeight()) / 2;
        } else{
            setBitmapAsset(bitmap);
            // The unselected normal image is the reference, so its offset is zero.
            xDifference = yDifference = 0;
        }
        // The next drawIfPossible will recompute the matrix with the new offset.
        needReposition = true;
    }

    @Override
    protected void computeGlobalPosition(){
        super.computeGlobalPosition();

        matrix.setTranslate(getGlobalX() + xDifference , getGlobalY() + yDifference);
    }

    public void setSelected(boolean selected) {
        // Shows the new state's resting image at once, even while a touch is held down.
        this.selected = selected;
        setNormalBitmap();
    }

    public boolean isSelected() {
        return selected;
    }
}
