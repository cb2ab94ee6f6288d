package pl.alririx.game.display;

import android.graphics.Canvas;

import java.util.ArrayList;

import pl.alririx.game.input.TouchEvent;
import pl.alririx.game.util.Pool;

/**
 * Node of the display tree. x and y are relative to the parent; the global position is cached and
 * recomputed when needReposition is set.
 */
public abstract class DisplayObject extends TouchDispatcher {
    /**
     * Object's coordinates.
     */
    protected float x = 0;
    protected float y = 0;

    /**
     * Object's width and height.
     */
    protected float width = 0;
    protected float height = 0;
    protected int widthInt = 0;
    protected int heightInt = 0;

    /**
     * Alpha value of current object.
     */
    protected int alpha = 255;

    /**
     * If true, object is currently visible. Otherwise - object is invisible and does not block any touch events.
     */
    protected boolean visible = true;
    protected boolean touchEnabled = false;

    protected boolean touchDown = false;

    /**
     * Starts true, so the first draw computes the global position.
     */
    protected boolean needReposition = true;

    protected Stage stage;
    protected Canvas canvas;

    /**
     * Parent of current object. It can be only a DisplayObjectContainer object.
     */
    protected DisplayObjectContainer parent;

    /**
     * Truncated to whole pixels. Hit tests and Bitmap's matrix use these values.
     */
    private int globalX = 0;
    private int globalY = 0;

    /**
     * Set by prepareTouchDownChange. Any down, up or move that reaches this object clears it. If
     * it is still set when executeTouchDownChange runs while pressed, a touch out is sent.
     */
    private boolean touchDownCanChange = false;

    private ArrayList<IOnAddedToStageListener> onAddedToStageListenerList;
    private ArrayList<IOnRemovedFromStageListener> onRemovedFromStageListenerList;
    private ArrayList<IOnEnterFrameListener> onEnterFrameListenerList;

    /**
     * Shared by all objects. It must be assigned before any touch event is dispatched.
     */
    protected static Pool<TouchEvent> touchEventPool;

    /**
     * Overriding function called every time object is added to stage. You can override it to do some specified actions.
     */
    protected void onAddedToStage() {
    }

    /**
     * Overriding function called every time object is removed from stage. You can override it to do some specified actions.
     */
    protected void onRemovedFromStage() {
    }

    protected void enterFrame(long delay) {
        // The object's own frame handler runs before the registered listeners.
        onEnterFrame(delay);

        if(onEnterFrameListenerList != null)
            dispatchOnEnterFrameEvent(delay);
    }

    /**
     * Overriding function called on every frame. You can override it to do some specified actions.
     */
    protected void onEnterFrame(long delay) {
    }

    /**
     * Function called on every enter frame to update object's canvas.
     */
    protected abstract void draw();

    protected void drawIfPossible(){
        // Repositioning happens before visibility is checked, so hidden objects and objects
        // without a canvas still get their global position updated.
        if (needReposition) {
            computeGlobalPosition();
        }
        if ((visible) && (canvas != null)){
            draw();
        }
    }

    /**
     * Prepare TouchDown change to occur currently or in next frame.
     */
    protected void prepareTouchDownChange() {
        touchDownCanChange = true;
    }

    protected void executeTouchDownChange(TouchEvent event) {
        if ((touchDownCanChange) && (touchDown)) {
            touchDown = false;
            TouchEvent outEvent = touchEventPool.newObject();
            outEvent.populate(event);
            outEvent.type = TouchEvent.TOUCH_OUT;
            dispatchTouchOut(outEvent);
        }
    }

    protected boolean checkTouchEvent(TouchEvent event) {
        boolean registered = false;
        // Disabled or invisible objects never register a touch, even inside their bounds.
        if(touchEnabled && visible && isInBounds(event.x, event.y)) {
            dispatchTouchEvent(event);
            registered = true;
        }
        return registered;
    }

    protected void dispatchTouchEvent(TouchEvent event){
        switch (event.type){
            case TouchEvent.TOUCH_DOWN:
                // Each listener call gets its own pooled copy, so handlers cannot change the
                // caller's event.
                dispatchTouchDown(touchEventPool.newObject().populate(event));
                touchDown = true;
                touchDownCanChange = false;
                break;
            case TouchEvent.TOUCH_UP:
                dispatchTouchUp(touchEventPool.newObject().populate(event));
                // A click follows an up only if the down also landed on this object and no touch
                // out has cleared it since.
                if(touchDown == true){
                    executeTouchClickDispatch(event);
                    touchDown = false;
                    touchDownCanChange = false;
                }
                break;
            case TouchEvent.TOUCH_MOVE:
                // A move over the object cancels a pending touch out.
                touchDownCanChange = false;
                dispatchTouchMove(touchEventPool.newObject().populate(event));
                break;
        }
    }
    private void executeTouchClickDispatch(TouchEvent event){
        TouchEvent clickEvent = touchEventPool.newObject().populate(event);
        clickEvent.type = TouchEvent.TOUCH_CLICK;
        dispatchTouchClick(clickEvent);
    }

    protected boolean isInBounds(int xPos, int yPos) {
        // Edges are excluded and width or height 0 never matches. This uses the cached global
        // position, which may still be from before the last move.
        return (xPos > globalX) && (xPos < globalX + width) && (yPos > globalY) && (yPos < globalY + height);
    }

    /**
     * Internal function that sets current object parent to chosen DisplayObjectContainer and marks the object for repositioning.
     * @param parent DisplayObjectContainer that new current object parent should be set to.
     */
    protected void setParent(DisplayObjectContainer parent) {
        this.parent = parent;
        this.needReposition = true;
    }

    /**
     * Recalculates global X and Y position depending on parent position value.
     */
    protected void computeGlobalPosition() {
        // Without a parent, the global position stays unchanged and needReposition stays set, so
        // it is retried on every draw.
        if (parent != null) {
            needReposition = false;
            // A parent at 100 with x 10.7 gives 110.
            globalX = (int) (parent.getGlobalX() + x);
            globalY = (int) (parent.getGlobalY() + y);
        }
    }

    /**
     * Internal function in which object is added to stage to set new canvas value tied to Stage surface.
     * @param stage Stage to which object is added.
     */
    protected void setStage(Stage stage) {
        // null means removal. The removal handlers run while stage is still set, and canvas is
        // kept afterwards.
        if (stage != null) {
            this.stage = stage;
            this.canvas = stage.getCanvas();
            onAddedToStage();
            if(onAddedToStageListenerList != null)  dispatchOnAddedToStageEvent();
        }
        else {
            onRemovedFromStage();
            if(onRemovedFromStageListenerList != null) dispatchOnRemovedFromStageEvent();
            this.stage = null;
        }
    }

    /**
     * Picks up the stage's current canvas; it does nothing while off stage.
     */
    protected void updateCanvas() {
        if(stage != null) {
            this.canvas = stage.getCanvas();
        }
    }

    /**
     * Set an object X coordinate.
     * @param newX New object's X coordinate.
     */
    public void setX(float newX) {
        x = newX;
        // Marks only this object. Children are not flagged here.
        needReposition = true;
    }

    /**
     * Set an object Y coordinate.
     * @param newY New object's Y coordinate.
     */
    public void setY(float newY) {
        y = newY;
        needReposition = true;
    }

    /*
    * OnAddedToStage listener methods
    * */
    public void addOnAddedToStageListener(IOnAddedToStageListener onAddedToStageListener){
        if(onAddedToStageListenerList == null){
            onAddedToStageListenerList = new ArrayList<IOnAddedToStageListener>();
        }
        // Lists are created on first use. Adding the same listener twice makes it fire twice;
        // remove drops one occurrence.
        onAddedToStageListenerList.add(onAddedToStageListener);
    }
    public void removeOnAddedToStageListener(IOnAddedToStageListener onAddedToStageListener) {
        if(onAddedToStageListenerList != null) {
            onAddedToStageListenerList.remove(onAddedToStageListener);
        }
    }
    private void dispatchOnAddedToStageEvent(){
        if(onAddedToStageListenerList != null){
            // Adding or removing listeners of this kind from inside a handler can throw
            // ConcurrentModificationException during this loop.
            for(IOnAddedToStageListener onAddedToStageListener : onAddedToStageListenerList){
                onAddedToStageListener.onAddedToStageHandler(this);
            }
        }
    }

    /*
    * OnRemovedFromStage listener methods
    * */
    public void addOnRemovedFromStageListener(IOnRemovedFromStageListener onRemovedFromStageListener){
        if(onRemovedFromStageListenerList == null){
            onRemovedFromStageListenerList = new ArrayList<IOnRemovedFromStageListener>();
        }
        onRemovedFromStageListenerList.add(onRemovedFromStageListener);
    }
    public void removeOnRemovedFromStageListener(IOnRemovedFromStageListener onRemovedFromStageListener) {
        if(onRemovedFromStageListenerList != null) {
            onRemovedFromStageListenerList.remove(onRemovedFromStageListener);
        }
    }
    private void dispatchOnRemovedFromStageEvent(){
        if(onRemovedFromStageListenerList != null){
            for(IOnRemovedFromStageListener onRemovedFromStageListener : onRemovedFromStageListenerList){
                onRemovedFromStageListener.onRemovedFromStage(this);
            }
        }
    }

    /*
    * OnEnterFrame listener methods
    * */
    public void addOnEnterFrameListener(IOnEnterFrameListener onEnterFrameListener){
        if(onEnterFrameListenerList == null){
            onEnterFrameListenerList = new ArrayList<IOnEnterFrameListener>();
        }
        onEnterFrameListenerList.add(onEnterFrameListener);
    }
    public void removeOnEnterFrameListener(IOnEnterFrameListener onEnterFrameListener) {
        if(onEnterFrameListenerList != null) {
            onEnterFrameListenerList.remove(onEnterFrameListener);
        }
    }
    private void dispatchOnEnterFrameEvent(long delay){
        if(onEnterFrameListenerList != null) {
            for (IOnEnterFrameListener onEnterFrameListener : onEnterFrameListenerList) {
                onEnterFrameListener.onEnterFrame(delay);
            }
        }
    }

    /**
     * Get current X position
     * @return Current X position
     */
    public float getX() {
        return x;
    }

    /**
     * Get current Y position
     * @return Current Y position
     */
    public float getY() {
        return y;
    }

    /**
     * Get current Global Y position
     * @return Current Global Y position
     */
    public int getGlobalY(){
        return globalY;
    }

    /**
     * Get current Global X position
     * @return Current Global X position
     */
    public int getGlobalX(){
        return globalX;
    }

    /**
     * Get current X object width
     * @return Current X object width
     */
    public float getWidth() {
        return width;
    }

    public void setWidth(float width){
        this.width = width;
        this.widthInt = (int) width;
    }

    /**
     * Get current Y object height
     * @return Current Y object height
     */
    public float getHeight() {
        return height;
    }

    public void setHeight(float height){
        this.height = height;
        this.heightInt = (int) height;
    }

    /**
     * Get alpha value of current object.
     * @return Alpha value of current object.
     */
    public int getAlpha() {return alpha;}

    /**
     * Sets current alpha value of object.
     * @param newAlpha New value of alpha value of current object.
     */
    public void setAlpha(int newAlpha) {
        // Stored without a range check. Only subclasses such as Bitmap pass it on to drawing.
        alpha = newAlpha;
    }

    public boolean isTouchEnabled(){
        return touchEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled){
        this.touchEnabled = touchEnabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible){
        this.visible = visible;
    }

    public static interface IOnAddedToStageListener {
        public void onAddedToStageHandler(DisplayObject displayObject);
    }

    public static interface IOnRemovedFromStageListener {
        public void onRemovedFromStage(DisplayObject displayObject);
    }

    public interface IOnEnterFrameListener {
        public void onEnterFrame(long delay);
    }

}
