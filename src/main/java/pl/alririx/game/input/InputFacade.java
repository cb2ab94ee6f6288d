package pl.alririx.game.input;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import pl.alririx.game.util.Pool;

/**
 * Input of the game view: touches through the touch handler and keys through a key listener. The
 * view takes focus, so that keys such as BACK reach it. Events are gathered on the UI thread and
 * read on the frame thread.
 */
public class InputFacade implements View.OnKeyListener {

    private final ITouchHandler touchHandler;

    private final Pool<KeyEvent> keyEventPool;
    private final List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();
    private final List<KeyEvent> keyEventsBuffer = new ArrayList<KeyEvent>();

    public InputFacade(Activity activity, View view, float scaleX, float scaleY, boolean multiTouch) {
        touchHandler = new TouchHandler(view, scaleX, scaleY, multiTouch);

        Pool.PoolObjectFactory<KeyEvent> factory = new Pool.PoolObjectFactory<KeyEvent>() {
            @Override
            public KeyEvent createObject() {
                return new KeyEvent();
            }
        };
        keyEventPool = new Pool<KeyEvent>(factory, 100);
        view.setOnKeyListener(this);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /**
     * Takes BACK for the game, which answers it on key release; other keys keep their default.
     */
    @Override
    public boolean onKey(View view, int keyCode, android.view.KeyEvent event) {
        if (event.getAction() == android.view.KeyEvent.ACTION_MULTIPLE) {
            return false;
        }
        synchronized (this) {
            KeyEvent keyEvent = keyEventPool.newObject();
            keyEvent.keyCode = keyCode;
            keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_DOWN ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
            keyEventsBuffer.add(keyEvent);
        }
        return keyCode == android.view.KeyEvent.KEYCODE_BACK;
    }

    public List<TouchEvent> getTouchEvents() {
        return touchHandler.getTouchEvents();
    }

    /**
     * The key events gathered since the previous call.
     */
    public List<KeyEvent> getKeyEvents() {
        synchronized (this) {
            for (KeyEvent keyEvent : keyEvents) {
                keyEventPool.free(keyEvent);
            }
            keyEvents.clear();
            keyEvents.addAll(keyEventsBuffer);
            keyEventsBuffer.clear();
            return keyEvents;
        }
    }
}
