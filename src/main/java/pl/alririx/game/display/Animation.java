package pl.alririx.game.display;

/**
 * Frame-list animation advanced by elapsed time. currentFrame indexes frameList and is mirrored
 * into the drawn bitmap.
 */
public class Animation extends Bitmap {

    protected android.graphics.Bitmap[] frameList = null;
    protected boolean loopEnabled = false; // if true, animation will repeat endlessly
    protected int fps = 60; //Frames per second
    /**
     * Integer division: 1000 / 60 gives 16 ms.
     */
    protected long nextFrameDelay = 1000/fps; //60 fps by default
    protected int numOfFrames = 0; //Stored when frames will be set via "setFrameList"
    protected boolean playing = false;
    protected int currentFrame = 0;
    protected long previousFrameOffset = 0; // Recalculated after every new frame draw

    /**
     * Play animation by default frame path.
     */
    public void play(){
        play(0);
    }

    /**
     * Plays animation starting at a custom frame.
     * @param frame The frame number(index) at which playing starts.
     */
    public void play(int frame) {
        if (numOfFrames > 0) {
            if (frame < numOfFrames) {
                currentFrame = frame;
            } else {
                // A frame past the end wraps around: frame 10 with 4 frames starts at 2. With no
                // frames the call does nothing.
                currentFrame = frame % numOfFrames;
            }
            previousFrameOffset = 0;
            playing = true;

            setBitmapAsset(frameList[currentFrame]);
        }
    }

    /**
     * Plays Animation by default frame path with loop.
     * @param loopable Set if animation is supposed to be repeated endlessly.
     */
    public void play(boolean loopable) {
        play(0, loopable);
    }

    /**
     * Plays Animation starting at a custom frame with loop.
     * @param frame The frame number(index) at which playing starts.
     * @param loopable Set if animation is supposed to be repeated endlessly.
     */
    public void play(int frame, boolean loopable) {
        // The loop flag is set before play() so that playback starts with the new setting.
        loopEnabled = loopable;
        play(frame);
    }

    /**
     * Stops the animation
     */
    public void stop() {
        playing = false;
    }

    /**
     * Stops the animation at custom frame.
     * @param frame Setting frame to be stopped at.
     */
    public void stop(int frame) {
        // Stops first, so the chosen frame is shown without resuming playback.
        stop();
        if (numOfFrames > 0) {
            if (frame < numOfFrames) {
                currentFrame = frame;
            } else {
                currentFrame = frame % numOfFrames;
            }
            setBitmapAsset(frameList[currentFrame]);
        }
    }

    public void nextFrame() {
        if (numOfFrames > 0) {
            if (currentFrame + 1 < numOfFrames) {
                // Stepping stops playback. Past the last frame it wraps to 0 only when looping;
                // otherwise it does nothing.
                stop(currentFrame + 1);
            } else {
                if (loopEnabled) {
                    stop(0);
                }
            }
        }
    }

    public void previousFrame() {
        if (numOfFrames > 0) {
            if (currentFrame > 0) {
                stop(currentFrame - 1);
            } else {
                if (loopEnabled) {
                    stop(numOfFrames - 1);
                }
            }
        }
    }

    /**
     * Advances the animation by the elapsed time and sets the current animation frame.
     * @param delay Time elapsed since the previous frame, in milliseconds.
     */
    @Override
    protected void onEnterFrame(long delay) {
        if (playing) {
            previousFrameOffset += delay;
            if (previousFrameOffset >= nextFrameDelay) {
                int framesCalculated = 0;
                // The leftover below nextFrameDelay carries into the next frame, so short frames
                // still add up.
                while (previousFrameOffset >= nextFrameDelay) {
                    previousFrameOffset -= nextFrameDelay;
                    framesCalculated++;
                }

                currentFrame += framesCalculated;
                if (currentFrame >= numOfFrames) {
                    if (loopEnabled) {
                        // For example, 5 frames at frame 3 advanced by 4 gives 7 % 5 = 2.
                        currentFrame %= numOfFrames;
                    } else {
                        // Without looping, the animation holds the last frame and stops.
                        currentFrame = numOfFrames - 1;
                        stop();
                    }
                }

                setBitmapAsset(frameList[currentFrame]);
            }
        }
    }

    /**
     * Same wrap-or-clamp as onEnterFrame, but leaves playing and the bitmap untouched. Returns
     * true whenever the end was reached or passed.
     */
    protected boolean computeNextFrame(int framesPassed) {
        currentFrame += framesPassed;
        boolean gotLastFrame = false;

        // Recalculates next frame.
        if (currentFrame >= numOfFrames) {
            if (loopEnabled) {
                currentFrame %= numOfFrames;
            } else {
                currentFrame = numOfFrames - 1;
            }
            gotLastFrame = true;
        }

        return gotLastFrame;
    }

    public void setFrameList(android.graphics.Bitmap[] frameList) {
        this.frameList = frameList;
        // frameList must not be null. An empty array resets the counters but keeps the current
        // bitmap.
        numOfFrames = frameList.length;
        currentFrame = 0;
        previousFrameOffset = 0;

        if(numOfFrames > 0) {
            setBitmapAsset(frameList[0]);
        }
    }

    /**
     * Sets FPS of current animation. The higher number is set, the faster animation plays.
     * @param newFps New frame per second value.
     */
    public void setFps(int newFps) {
        fps = newFps;
        // 1000 / fps is integer division, so 24 fps gives 41 ms. An fps of 0 throws
        // ArithmeticException.
        nextFrameDelay = 1000 / fps;
    }

    /**
     *
     * @return FPS value of current animation.
     */
    public int getFps() {
        return fps;
    }

    public boolean isLoopEnabled() {
        return loopEnabled;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }
}
