package pl.alririx.game.core;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.ads.AdView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pl.alririx.game.display.DisplayObject;
import pl.alririx.game.display.DisplayObjectContainer;
import pl.alririx.hangmancore.controller.ControllerFactory;
import pl.alririx.hangmancore.controller.presenter.PresenterFactory;
import pl.alririx.hangmancore.model.DataBaseHelper;
import pl.alririx.hangmancore.model.Dictionary;
import pl.alririx.hangmancore.model.ModelFactory;
import pl.alririx.hangmanru.HangmanMainActivity;

/**
 * Plays the host's part for the game under Robolectric: starts the launcher activity, gives it
 * frames (the host has no surface, so the render thread can't), and delivers touches, keys,
 * typing and the trip to the background as the device would.
 */
public class Host {

    public static final int FRAME_MS = 16;
    private static final long LOAD_TIMEOUT_MS = 60000;

    static {
        // Without a surface the render thread stops at once; that is the host's lack, not the game's.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            StackTraceElement[] trace = error.getStackTrace();
            if (!(trace.length > 0 && trace[0].getClassName().equals(MainLoop.class.getName()))) {
                error.printStackTrace();
            }
        });
    }

    public ActivityController<HangmanMainActivity> controller;
    public HangmanMainActivity activity;

    /**
     * A new process: the game's static state starts empty, and the last one's dictionary is closed.
     */
    public Host() {
        for (Class<?> type : new Class<?>[] {ControllerFactory.class, PresenterFactory.class, ModelFactory.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    try {
                        Object value = field.get(null);
                        if (value instanceof Dictionary) {
                            value = field(value, "dataBaseHelper");
                        }
                        if (value instanceof DataBaseHelper) {
                            ((DataBaseHelper) value).close();
                        }
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }

    /**
     * The app's resources for the game's code, without an activity.
     */
    public static void useResources() {
        AssetsFacade.setResources(RuntimeEnvironment.getApplication().getResources());
    }

    /**
     * Starts the launcher activity as Android does.
     */
    public Host launch() {
        controller = Robolectric.buildActivity(HangmanMainActivity.class).setup();
        activity = controller.get();
        return this;
    }

    /**
     * Launches and gives frames until the splash has given way to the first menu.
     */
    public Host launchToMenu() {
        launch();
        long deadline = System.currentTimeMillis() + LOAD_TIMEOUT_MS;
        while (screen() == null || screen().getClass().getSimpleName().equals("Splash")) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the splash did not end");
            }
            frame();
        }
        frames(600);
        return this;
    }

    /**
     * One frame: the frame controller on the main thread, then the main looper for its length.
     * While the assets load, frames keep to the clock, as on a device.
     */
    public void frame() {
        activity.frameController.enterFrame(FRAME_MS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
        if (!loaded()) {
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void frames(long milliseconds) {
        for (long time = 0; time < milliseconds; time += FRAME_MS) {
            frame();
        }
    }

    public boolean loaded() {
        return banner() != null;
    }

    /**
     * The ad banner, which the app adds once its assets have loaded, or null.
     */
    public AdView banner() {
        for (int index = 0; index < activity.frameLayer.getChildCount(); index++) {
            if (activity.frameLayer.getChildAt(index) instanceof AdView) {
                return (AdView) activity.frameLayer.getChildAt(index);
            }
        }
        return null;
    }

    /**
     * A finger down and up at a screen pixel, as the touch screen delivers it to the surface view.
     */
    public void tap(float x, float y) {
        long time = SystemClock.uptimeMillis();
        touch(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        frame();
        touch(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        frame();
    }

    /**
     * Taps the middle of a display object.
     */
    public void tap(DisplayObject object) {
        tap(object.getGlobalX() + object.getWidth() / 2, object.getGlobalY() + object.getHeight() / 2);
    }

    private void touch(MotionEvent event) {
        activity.surfaceView.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The BACK key, as the device delivers it to the window.
     */
    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    /**
     * The soft keyboard typing into an on-screen field.
     */
    public void type(String id, String text) {
        EditText editText = editText(id);
        if (editText == null) {
            throw new AssertionError("no field " + id + " on screen");
        }
        editText.requestFocus();
        editText.append(text);
        frame();
    }

    public EditText editText(String id) {
        return activity.frameLayer.getEditText(id);
    }

    /**
     * What the screen shows: the frame buffer with the views over it.
     */
    public Bitmap shot() {
        View surface = activity.surfaceView;
        Bitmap shot = Bitmap.createBitmap(activity.frameLayer.getWidth(), activity.frameLayer.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawBitmap(activity.mainLoop.frameBuffer, null,
                new Rect(surface.getLeft(), surface.getTop(), surface.getRight(), surface.getBottom()), null);
        for (int index = 0; index < activity.frameLayer.getChildCount(); index++) {
            View child = activity.frameLayer.getChildAt(index);
            if (child != surface && child.getVisibility() == View.VISIBLE) {
                canvas.save();
                canvas.translate(child.getLeft(), child.getTop());
                child.draw(canvas);
                canvas.restore();
            }
        }
        return shot;
    }

    public void shot(String fileName) throws IOException {
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            shot().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The app goes to the background and comes back.
     */
    public void pause() {
        controller.pause().stop().restart().resume();
        frame();
    }

    /**
     * The app is closed and started again in the same process and storage.
     */
    public void relaunch() {
        close();
        launchToMenu();
    }

    /**
     * Frames until the assets have loaded, so that no loading outlives its activity.
     */
    public void finishLoading() {
        long deadline = System.currentTimeMillis() + LOAD_TIMEOUT_MS;
        while (!loaded() && System.currentTimeMillis() < deadline) {
            frame();
        }
    }

    public void close() {
        finishLoading();
        activity.finish();
        controller.pause().stop().destroy();
    }

    /**
     * The next activity that the app started, or null.
     */
    public Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The screen on top: the one shown, or the one sliding in.
     */
    public DisplayObject screen() {
        DisplayObjectContainer container = (DisplayObjectContainer) activity.stage.getChild(1);
        return container.getNumChildren() == 0 ? null : container.getChild(container.getNumChildren() - 1);
    }

    /**
     * A private field of the game, read as a test reads what the screen holds.
     */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass());
    }
}
