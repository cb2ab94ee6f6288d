/*
 * Listens to one view's touches and turns each MotionEvent into pooled TouchEvents whose
 * coordinates are multiplied by the current scale, while keeping the latest position and down
 * state for each pointer id. onTouch appends to a buffer; getTouchEvents returns the previous
 * batch to the pool and moves the buffer into the list it hands out. Both sides lock on this
 * object, so a batch is never split between calls. A caller must be done with one batch before
 * asking for the next.
 */
package pl.alririx.game.input;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import pl.alririx.game.util.Pool;

/**
 * Gathers the touches of a view on the UI thread and hands them over, scaled, to the frame
 * thread. Without multiTouch only the first finger (pointer 0) is followed.
 */
public class TouchHandler implements ITouchHandler {

    /**
     * Pointer ids at or above this are dropped in onTouch, which keeps them inside the per-pointer
     * arrays.
     */
    private static final int MAX_POINTERS = 10;

    private final boolean multiTouch;
    private float scaleX;
    private float scaleY;

    /**
     * Indexed by pointer id, not by the pointer's index within a MotionEvent; only onTouch writes
     * them.
     */
    private final boolean[] isTouched = new boolean[MAX_POINTERS];
    private final int[] touchX = new int[MAX_POINTERS];
    private final int[] touchY = new int[MAX_POINTERS];

    private final Pool<TouchEvent> touchEventPool;
    private final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
    private final List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();

    public TouchHandler(View view, float scaleX, float scaleY, boolean multiTouch) {
        Pool.PoolObjectFactory<TouchEvent> factory = new Pool.PoolObjectFactory<TouchEvent>() {
            @Override
            public TouchEvent createObject() {
                return new TouchEvent();
            }
        };
        touchEventPool = new Pool<TouchEvent>(factory, 100);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.multiTouch = multiTouch;
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        synchronized (this) {
            int action = event.getActionMasked();
            int actionIndex = event.getActionIndex();
            for (int index = 0; index < event.getPointerCount(); index++) {
                int pointer = event.getPointerId(index);
                // Ids past the arrays are skipped; without multiTouch every id but 0 is skipped
                // too, so a second finger yields nothing.
                if (pointer >= MAX_POINTERS || (!multiTouch && pointer > 0)) {
                    continue;
                }
                int type;
                // A MOVE carries every pointer still down, so each one gets an event; other
                // actions concern only the pointer at actionIndex.
                if (action == MotionEvent.ACTION_MOVE) {
                    type = TouchEvent.TOUCH_MOVE;
                } else if (index != actionIndex) {
                    continue;
                } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                    type = TouchEvent.TOUCH_DOWN;
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                        || action == MotionEvent.ACTION_CANCEL) {
                    // CANCEL is reported as an UP, so the pointer stops counting as down.
                    type = TouchEvent.TOUCH_UP;
                } else {
                    // Other masked actions, such as hover or outside, add no event.
                    continue;
                }
                TouchEvent touchEvent = touchEventPool.newObject();
                touchEvent.type = type;
                touchEvent.pointer = pointer;
                // Example: with scaleX 0.5, a raw x of 301.8 gives 150.9, truncated toward zero to
                // 150.
                touchEvent.x = touchX[pointer] = (int) (event.getX(index) * scaleX);
                touchEvent.y = touchY[pointer] = (int) (event.getY(index) * scaleY);
                touchEvent.target = null;
                isTouched[pointer] = type != TouchEvent.TOUCH_UP;
                touchEventsBuffer.add(touchEvent);
            }
            // Returning true consumes the event, which a view needs after DOWN to keep receiving
            // the rest of the gesture.
            return true;
        }
    }

    @Override
    public boolean isTouchDown(int pointer) {
        synchronized (this) {
            // Out-of-range ids answer false rather than throwing, unlike getTouchX and getTouchY,
            // which index the arrays directly.
            return pointer >= 0 && pointer < MAX_POINTERS && isTouched[pointer];
        }
    }

    @Override
    public int getTouchX(int pointer) {
        synchronized (this) {
            // The last position recorded for the pointer; it stays after the finger is lifted.
            return touchX[pointer];
        }
    }

    @Override
    public int getTouchY(int pointer) {
        synchronized (this) {
            return touchY[pointer];
        }
    }

    @Override
    public float getScaleX() {
        return scaleX;
    }

    @Override
    public float getScaleY() {
        return scaleY;
    }

    /**
     * The new scale applies only to touches that arrive afterwards; stored positions keep the old
     * one.
     */
    @Override
    public void setScaleX(float scale) {
        scaleX = scale;
    }

    @Override
    public void setScaleY(float scale) {
        scaleY = scale;
    }

    /**
     * The events gathered since the previous call. The list and its events are reused by the next
     * call.
     */
    @Override
    public List<TouchEvent> getTouchEvents() {
        synchronized (this) {
            for (TouchEvent touchEvent : touchEvents) {
                // Events handed out by the previous call go back to the pool here, so onTouch may
                // refill them once the lock is released.
                touchEventPool.free(touchEvent);
            }
            touchEvents.clear();
            touchEvents.addAll(touchEventsBuffer);
            touchEventsBuffer.clear();
            return touchEvents;
        }
    }
}
