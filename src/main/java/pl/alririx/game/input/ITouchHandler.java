/*
 * Contract for a touch source that is also an Android View.OnTouchListener, exposing per-pointer
 * state, coordinates, scale factors and collected TouchEvents.
 */
package pl.alririx.game.input;

import android.view.View;

import java.util.List;

public interface ITouchHandler extends View.OnTouchListener {
    public boolean isTouchDown(int pointer);

    public int getTouchX(int pointer);

    public int getTouchY(int pointer);
    
    public float getScaleX();
    
    public float getScaleY();
    
    public void setScaleX(float scale);
    
    public void setScaleY(float scale);

    public List<TouchEvent> getTouchEvents();
}
