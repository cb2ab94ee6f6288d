package pl.alririx.game.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

/**
 * Drives the game on its own thread. Each pass that finds a valid surface advances the frame
 * controller by the elapsed milliseconds, then draws frameBuffer stretched over the canvas clip
 * bounds.
 */
public class MainLoop implements Runnable {

    private long frameDelay = 16L;

    public volatile boolean running = false;

    /**
     * Surface used by main loop (view's surface)
     */
    private final SurfaceHolder surfaceHolder;

    private FrameController frameController;

    /**
     * Main loop's thread
     */
    private Thread renderThread;

    public Bitmap frameBuffer;

    public MainLoop(SurfaceHolder surfaceHolder, FrameController frameController, Bitmap frameBuffer){
        this.surfaceHolder = surfaceHolder;
        this.frameController = frameController;
        this.frameBuffer = frameBuffer;
    }

    /**
     * Resume-start main loop thread
     */
    public void resume(){
        // Only starts a thread when the loop is stopped, so repeated resume() calls never start a
        // second render thread.
        if(running == false) {
            running = true;
            renderThread = new Thread(this);
            renderThread.start();
        }
    }

    /**
     * Wait for main loop to stop
     */
    public void pause(){
        // Must follow a resume(), because renderThread is only created there. run() leaves its
        // loop once the current pass ends.
        running = false;
        while (true) {
            try {
                // Interrupts are swallowed and join is retried, so pause() returns only after the
                // render thread has ended.
                renderThread.join();
                break;
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Override
    public void run() {
        Canvas canvas;
        long executionDelay = 0;
        Rect rect;
        long currentTime = 0;
        long previousTime = 0;
        long sleepTime;

        while (running) {
            // While the surface is invalid, nothing is drawn and the timestamps are not touched,
            // so the first pass afterwards reports the whole gap as its delay.
            if(surfaceHolder.getSurface().isValid()){
                previousTime = currentTime;
                currentTime = System.currentTimeMillis();

                // On the first pass previousTime is still 0, so the frame controller gets a delay
                // of 0 instead of the full clock value.
                if(previousTime > 0){
                    executionDelay = (currentTime - previousTime);
                }

                canvas = null;
                try{
                    canvas = surfaceHolder.lockCanvas();
                    rect = canvas.getClipBounds();
                    frameController.enterFrame(executionDelay);
                    canvas.drawBitmap(frameBuffer, null, rect, null);
                } finally {
                    // Posts the locked canvas even if enterFrame or drawing throws, so the surface
                    // is not left locked.
                    if (canvas != null)
                        surfaceHolder.unlockCanvasAndPost(canvas);
                }

                // Sleep for the rest of the frame time
                sleepTime = frameDelay - (System.currentTimeMillis() - currentTime);
                // With frameDelay 16 and a pass taking 5 ms, the thread sleeps 11 ms. A pass of 16
                // ms or more does not sleep at all.
                if (sleepTime > 0) {
                    try{
                        Thread.sleep(sleepTime);
                    } catch(InterruptedException ignored){
                    }
                }
            }
        }
    }
    /**
     * Get current frame delay time
     * @return Frame delay time ( after this time game should redraw stage )
     */
    public long getFrameDelay() {
        return frameDelay;
    }

    /**
     * Set frame delay time ( after this time game should redraw stage )
     * @param frameDelay New frame delay time, ignored unless positive
     */
    public void setFrameDelay(long frameDelay) {
        if(frameDelay > 0)
            this.frameDelay = frameDelay;
    }

    /**
     * Returns true if main loop is running at the moment
     * @return True if main loop is running at the moment
     */
    public boolean isRunning() {
        return running;
    }

    public interface IOnLoopExecutionListener {
        void onLoopExecution(long executionDelay);
    }

}
