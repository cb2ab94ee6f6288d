/*
 * A button that shows a pressed image while touched and goes back to the normal image on touch up
 * or touch out. The pressed image is centred over the normal one by an offset that
 * computeGlobalPosition adds to the matrix translation.
 */
package pl.alririx.game.display;

import pl.alririx.game.input.TouchEvent;

public class BitmapButton extends Bitmap {

    private android.graphics.Bitmap bitmap;
    private android.graphics.Bitmap downBitmap;
    private float xDifference = 0;
    private float yDifference = 0;

    public BitmapButton(android.graphics.Bitmap bitmap, android.graphics.Bitmap downBitmap){
        super();
        this.bitmap = bitmap;
        this.downBitmap = downBitmap;

        // checkTouchEvent dispatches only to touch-enabled objects, so the listeners below need
        // this flag.
        touchEnabled = true;

        setBitmapAsset(bitmap);

        addOnTouchDownListener(new IOnTouchDownListener(){
            @Override
            public void onTouchDown(TouchEvent event){
                setDownBitmap();
            }
        });
        addOnTouchUpListener(new IOnTouchUpListener(){
            @Override
            public void onTouchUp(TouchEvent event){
                setNormalBitmap();
            }
        });
        addOnTouchOutListener(new IOnTouchOutListener(){
            @Override
            public void onTouchOut(TouchEvent event){
                setNormalBitmap();
            }
        });
    }

    private void setDownBitmap(){
            setBitmapAsset(downBitmap);
            // Uses integer division on the int sizes. A 100-wide normal image with a 90-wide
            // pressed image gives an offset of 5, and a 91-wide one gives 4.
            xDifference = (bitmap.getWidth() - downBitmap.getWidth()) / 2;
            yDifference = (bitmap.getHeight() - downBitmap.getHeight()) / 2;
            // The next drawIfPossible will then run computeGlobalPosition and apply the new
            // offset.
            needReposition = true;
    }
    private void setNormalBitmap(){
            setBitmapAsset(bitmap);
            xDifference = yDifference = 0;
            needReposition = true;
    }

    @Override
    protected void computeGlobalPosition(){
        super.computeGlobalPosition();

        matrix.setTranslate( getGlobalX() + xDifference , getGlobalY() + yDifference);
    }
}
