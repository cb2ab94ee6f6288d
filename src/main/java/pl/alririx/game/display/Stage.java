package pl.alririx.game.display;

import android.graphics.Canvas;
import android.graphics.Color;

import pl.alririx.game.core.FrameController;
import pl.alririx.game.core.FrameLayer;
import pl.alririx.game.input.InputFacade;
import pl.alririx.game.input.TouchEvent;
import pl.alririx.game.util.Pool;

/**
 * Stage is the root container for DisplayObjects. It draws into a canvas backed by the frame buffer bitmap and
 * dispatches touch events to its children.
 * 
 */
public class Stage extends DisplayObjectContainer implements FrameController.IOnEnterFrameListener {

    private static final String TAG = Stage.class.getSimpleName();

    private int backgroundColor;
    private FrameLayer frameLayer;
    private InputFacade inputFacade;

    public Stage(android.graphics.Bitmap frameBuffer, InputFacade inputFacade, FrameLayer frameLayer) {
        initialize(frameBuffer, inputFacade, frameLayer, Color.WHITE);
    }

    public Stage(android.graphics.Bitmap frameBuffer, InputFacade inputFacade, FrameLayer frameLayer,
            int backgroundColor) {
        initialize(frameBuffer, inputFacade, frameLayer, backgroundColor);
    }

    private void initialize(android.graphics.Bitmap frameBuffer, InputFacade inputFacade, FrameLayer frameLayer,
            int backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.inputFacade = inputFacade;
        this.frameLayer = frameLayer;
        Pool.PoolObjectFactory<TouchEvent> factory = new Pool.PoolObjectFactory<TouchEvent>() {
            @Override
            public TouchEvent createObject() {
                return new TouchEvent();
            }
        };
        touchEventPool = new Pool<TouchEvent>(factory, 100);
        // The stage is its own stage, so linkChild hands it to children added directly.
        stage = this;
        // All drawing lands in frameBuffer through this canvas.
        canvas = new Canvas(frameBuffer);
    }

    @Override
    public void enterFrame(long delay) {
        // Order: clear, handle touches, advance frames, then draw. The drawn frame therefore
        // reflects this frame's input and updates.
        canvas.drawColor(backgroundColor);
        manageTouchEvents();
        super.enterFrame(delay);
        draw();
    }

    private void manageTouchEvents() {
        for(TouchEvent event : inputFacade.getTouchEvents()) {
            // Only events other than touch down get the prepare/execute pass around hit testing.
            // A touch down instead clears the edit text focus.
            if(event.type != TouchEvent.TOUCH_DOWN) {
                prepareTouchDownChange();
            }
            // If no child was hit, the stage dispatches the event itself. Either way the stage
            // dispatches each event exactly once.
            if(!checkTouchEvent(event)) {
                dispatchTouchEvent(event);
            }
            if(event.type != TouchEvent.TOUCH_DOWN) {
                executeTouchDownChange(event);
            } else {
                frameLayer.clearEditTextFocus();
            }
        }
    }

    public void setFrameBuffer(android.graphics.Bitmap frameBuffer) {
        // Children get the new canvas and a frame is drawn at once, with a delay of 0.
        canvas = new Canvas(frameBuffer);
        updateCanvas();
        enterFrame(0);
    }

    @Override
    protected void updateCanvas() {
        // No super call: the stage already holds its new canvas, so only children need updating.
        for(DisplayObject child : childrenList) {
            child.updateCanvas();
        }
    }

    /**
     * Returns this Stage parent FrameLayer.
     *
     * @return parent FrameLayer
     */
    public FrameLayer getFrameLayer() {
        return frameLayer;
    }

    /**
     * Gets Stage canvas.
     *
     * @return stage canvas
     */
    public Canvas getCanvas() {
        return canvas;
    }

    /**
     * Gets Stage width.
     *
     * @return stage's width
     */
    public int getStageWidth() {
        // Matches the frame buffer, since the canvas draws into it.
        return canvas.getWidth();
    }

    /**
     * Gets Stage height.
     *
     * @return stage's height
     */
    public int getStageHeight() {
        return canvas.getHeight();
    }

}
