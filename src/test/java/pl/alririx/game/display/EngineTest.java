/*
 * Builds a bare Stage over a 100x100 bitmap, with an InputFacade on a plain View and a FrameLayer,
 * then checks touch dispatch, drawing, buttons, text inputs and frame animations. Touches go
 * through the view's touch listener and reach the stage only on its next enterFrame, so touch()
 * dispatches and then steps one frame. JUnit makes a new instance for each test, so every test
 * starts with a fresh stage from createStage and an empty events list.
 */
package pl.alririx.game.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.alririx.game.core.FrameLayer;
import pl.alririx.game.input.InputFacade;
import pl.alririx.game.input.TouchEvent;

/**
 * The engine's public classes on a stage of their own, fed by touches on a view.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    private android.graphics.Bitmap frameBuffer;
    private View view;
    private FrameLayer frameLayer;
    private Stage stage;
    /**
     * Records listener calls in order, such as "a click", so a test can assert the whole sequence
     * at once.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void createStage() {
        Context context = RuntimeEnvironment.getApplication();
        frameBuffer = android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888);
        view = new View(context);
        frameLayer = new FrameLayer(context, null);
        // Scale 1 keeps view pixels and stage pixels equal; without multi-touch only pointer 0
        // counts.
        stage = new Stage(frameBuffer, new InputFacade(null, view, 1, 1, false), frameLayer);
    }

    private void touch(int action, float x, float y) {
        // TouchHandler reads only the action, pointer ids and positions, so down and event times
        // of 0 are enough.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        stage.enterFrame(16);
    }

    private Rectangle rectangle(final String name, int x, int y) {
        Rectangle rectangle = new Rectangle();
        rectangle.setWidth(20);
        rectangle.setHeight(20);
        rectangle.setX(x);
        rectangle.setY(y);
        rectangle.setTouchEnabled(true);
        rectangle.addOnTouchClickListener(new TouchDispatcher.IOnTouchClickListener() {
            public void onTouchClick(TouchEvent event) {
                events.add(name + " click");
            }
        });
        rectangle.addOnTouchOutListener(new TouchDispatcher.IOnTouchOutListener() {
            public void onTouchOut(TouchEvent event) {
                events.add(name + " out");
            }
        });
        return rectangle;
    }

    @Test
    public void aClickNeedsTheDownAndTheUpOnTheSameObjectAndLeavingSendsTouchOut() {
        stage.addChild(rectangle("a", 10, 10));
        stage.addChild(rectangle("b", 50, 10));
        stage.enterFrame(16);

        // (20,20) lies inside a, which spans 10 to 30; the small move stays inside, so the up on a
        // makes one click.
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_MOVE, 22, 20);
        touch(MotionEvent.ACTION_UP, 22, 20);
        assertEquals(List.of("a click"), events);

        events.clear();
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        // Moving to (60,20) leaves a and enters b; a reports out, and the up over b clicks
        // nothing, since b never saw the down.
        touch(MotionEvent.ACTION_MOVE, 60, 20);
        touch(MotionEvent.ACTION_UP, 60, 20);
        assertEquals(List.of("a out"), events);
    }

    @Test
    public void aRectangleDrawsItsColourAndASpriteMovesItsChildren() {
        Rectangle rectangle = new Rectangle(Color.RED, 255);
        rectangle.setWidth(10);
        rectangle.setHeight(10);
        rectangle.setX(5);
        rectangle.setY(5);
        Sprite sprite = new Sprite();
        sprite.addChild(rectangle);
        sprite.setX(30);
        sprite.setY(40);
        stage.addChild(sprite);
        stage.enterFrame(16);

        // The global x adds the sprite's 30 to the rectangle's 5.
        assertEquals(35, rectangle.getGlobalX());
        // (40,50) lies inside the rectangle's global area of 35..45 by 45..55; (32,42) lies
        // outside it, where the test expects the stage's white.
        assertEquals(Color.RED, frameBuffer.getPixel(40, 50));
        assertEquals(Color.WHITE, frameBuffer.getPixel(32, 42));
    }

    @Test
    public void aRectangleButtonHoldsItsLabelAndShowsThePressedColoursWhileDown() {
        RectangleButton button = new RectangleButton();
        button.setTextSize(10);
        button.setPadding(4);
        button.setText("OK");
        // The width is the label's measured width plus the padding on both sides, 4 + 4.
        assertEquals(button.measureText("OK") + 8, button.getWidth(), 0.01);
        button.setBackgroundColor(Color.BLUE);
        button.setBackgroundDownColor(Color.GREEN);
        button.setRadiusX(3);
        button.setRadiusY(3);
        button.addOnTouchClickListener(new TouchDispatcher.IOnTouchClickListener() {
            public void onTouchClick(TouchEvent event) {
                events.add("click");
            }
        });
        button.setX(10);
        button.setY(10);
        stage.addChild(button);
        stage.enterFrame(16);
        // (13,15) is 3 in from the left edge and 5 down from the top, below the 3 px corner
        // rounding, so it samples the fill.
        assertEquals(Color.BLUE, frameBuffer.getPixel(13, 15));

        touch(MotionEvent.ACTION_DOWN, 13, 15);
        // The DOWN reaches the button during this touch's frame, which redraws it in the pressed
        // colour.
        assertEquals(Color.GREEN, frameBuffer.getPixel(13, 15));
        touch(MotionEvent.ACTION_UP, 13, 15);
        assertEquals(Color.BLUE, frameBuffer.getPixel(13, 15));
        assertEquals(List.of("click"), events);

        // Alpha 0 also covers the pressed colour: the pixel stays the stage's white through both
        // the down and the up.
        button.setBackgroundAlpha(0);
        touch(MotionEvent.ACTION_DOWN, 13, 15);
        assertEquals("a transparent background stays so while pressed", Color.WHITE, frameBuffer.getPixel(13, 15));
        touch(MotionEvent.ACTION_UP, 13, 15);
        assertEquals(Color.WHITE, frameBuffer.getPixel(13, 15));
    }

    /**
     * Steps a frame, runs the main looper's pending work, then steps another frame, so work posted
     * during the first frame has taken effect before the test looks.
     */
    private void settle() {
        stage.enterFrame(16);
        shadowOf(Looper.getMainLooper()).idle();
        stage.enterFrame(16);
    }

    @Test
    public void aTextInputTakenOffTheStageAndBackKeepsTheTypedText() {
        TextInput input = new TextInput("name");
        stage.addChild(input);
        settle();
        // Types into the field's EditText directly, as the user would, without going through the
        // TextInput.
        frameLayer.getEditText("name").setText("Петя");
        stage.removeChild(input);
        settle();
        // Taking the input off the stage also takes its EditText, looked up by the id given to
        // TextInput, out of the frame layer.
        assertEquals(null, frameLayer.getEditText("name"));
        stage.addChild(input);
        settle();
        // The typed text survives the removal, both in the field and in the input.
        assertEquals("Петя", frameLayer.getEditText("name").getText().toString());
        assertEquals("Петя", input.getText());
    }

    /**
     * Each call makes distinct bitmaps one pixel high; assertSame compares them by identity.
     */
    private static android.graphics.Bitmap[] frames(int count) {
        android.graphics.Bitmap[] frames = new android.graphics.Bitmap[count];
        for (int index = 0; index < count; index++) {
            frames[index] = android.graphics.Bitmap.createBitmap(index + 1, 1, android.graphics.Bitmap.Config.ARGB_8888);
        }
        return frames;
    }

    @Test
    public void anAnimationStepsByItsFpsAndHoldsTheLastFrameOrLoops() {
        android.graphics.Bitmap[] frames = frames(4);
        Animation animation = new Animation();
        animation.setFrameList(frames);
        animation.setFps(10);
        animation.play();
        // At 10 fps a frame lasts 100 ms: 99 ms keeps frame 0, and one more ms reaches 100 and
        // steps to frame 1.
        animation.onEnterFrame(99);
        assertSame(frames[0], animation.bitmapAsset);
        animation.onEnterFrame(1);
        assertSame(frames[1], animation.bitmapAsset);
        // 250 ms moves two frames, from 1 to 3, the last one; the next 150 ms leaves it there, and
        // playing is then false.
        animation.onEnterFrame(250);
        assertSame(frames[3], animation.bitmapAsset);
        animation.onEnterFrame(150);
        assertSame(frames[3], animation.bitmapAsset);
        assertFalse(animation.playing);

        // Starting at frame 2, 300 ms is three steps (3, 0, 1), which needs a wrap past the end.
        animation.play(2, true);
        animation.onEnterFrame(300);
        assertSame(frames[1], animation.bitmapAsset);
        animation.stop();
        // Once stopped, elapsed time no longer moves the frame.
        animation.onEnterFrame(300);
        assertSame(frames[1], animation.bitmapAsset);
        // Two steps back from 1 wrap round to 3 (1, 0, 3); one step forward wraps to 0.
        animation.previousFrame();
        animation.previousFrame();
        assertSame(frames[3], animation.bitmapAsset);
        animation.nextFrame();
        assertSame(frames[0], animation.bitmapAsset);

        animation.setLoopEnabled(false);
        animation.previousFrame();
        assertSame("no wrap without the loop", frames[0], animation.bitmapAsset);
    }

    @Test
    public void anAdvancedAnimationPlaysItsRangeReversedAndYoyo() {
        android.graphics.Bitmap[] frames = frames(6);
        AdvancedAnimation animation = new AdvancedAnimation();
        animation.setFrameList(frames);
        animation.setFps(10);
        // play(4, 1) shows frame 1 first and runs toward 4; 500 ms would be five steps, but
        // playback ends on 4 after three.
        animation.play(4, 1);
        assertSame(frames[1], animation.bitmapAsset);
        animation.onEnterFrame(500);
        assertSame(frames[4], animation.bitmapAsset);
        assertFalse(animation.playing);

        animation.setReversed(true);
        animation.setLoopEnabled(true);
        // Reversed, the same range starts at its end, frame 4; 400 ms is four steps back (3, 2,
        // 1), then past the start to 4 again.
        animation.play(1, 4);
        assertSame(frames[4], animation.bitmapAsset);
        animation.onEnterFrame(400);
        assertSame("past the start it wraps to the end of the range", frames[4], animation.bitmapAsset);

        animation.setLoopEnabled(false);
        animation.setYoyo(true);
        // Still reversed, 300 ms from 4 steps through 3, 2 and 1, reaching the start of the range;
        // with yoyo on, that flips the direction, so isReversed is false.
        animation.play(1, 4);
        animation.onEnterFrame(300);
        assertSame(frames[1], animation.bitmapAsset);
        assertFalse(animation.isReversed());
    }
}
