package pl.alririx.game.display;

/**
 * Animation limited to the inclusive frame range fromFrame..toFrame. It can run backwards
 * (reversed) and can flip direction at each end of the range (yoyo).
 */
public class AdvancedAnimation extends Animation {

    protected int fromFrame;
    protected int toFrame;

    protected boolean reversed = false;
    protected boolean yoyo = false;

    /**
     * Play the whole animation starting at a custom frame.
     *
     * @param frame The frame number(index) at which playing starts.
     */
    @Override
    public void play(int frame) {
        // Resets the range to all frames first. The start frame is then applied only when it is
        // below numOfFrames; otherwise playback keeps the start chosen by play(0, numOfFrames -
        // 1).
        play(0, numOfFrames - 1);
        if ((numOfFrames > 0) && (frame < numOfFrames)) {
            currentFrame = frame;
            setBitmapAsset(frameList[currentFrame]);
        }
    }

    public void play(int fromFrame, int toFrame) {
        // Calls with either bound at or beyond numOfFrames are ignored. Bounds may come in any
        // order: play(7, 2) plays 2..7.
        if ((numOfFrames > 0) && (fromFrame < numOfFrames) && (toFrame < numOfFrames)) {
            this.fromFrame = Math.min(fromFrame, toFrame);
            this.toFrame = Math.max(fromFrame, toFrame);

            // Reversed playback starts at the upper end of the range.
            if (reversed) {
                currentFrame = this.toFrame;
            } else {
                currentFrame = this.fromFrame;
            }

            previousFrameOffset = 0;
            playing = true;

            setBitmapAsset(frameList[currentFrame]);
        }
    }

    /**
     * Advances the animation by the elapsed time and sets the current animation frame.
     *
     * @param delay Time elapsed since the previous frame, in milliseconds.
     */
    @Override
    protected void onEnterFrame(long delay) {
        if (playing) {
            previousFrameOffset += delay;
            if (previousFrameOffset >= nextFrameDelay) {
                int framesCalculated = 0;
                // Only whole frame delays are used up and the remainder carries over: with a delay
                // of 16 and an offset of 40, the animation moves 2 frames and keeps 8.
                while (previousFrameOffset >= nextFrameDelay) {
                    previousFrameOffset -= nextFrameDelay;
                    framesCalculated++;
                }

                int rangeLength = toFrame - fromFrame + 1;

                if (reversed) {
                    currentFrame -= framesCalculated;
                    if (currentFrame < fromFrame) {
                        if (loopEnabled) {
                            // Java % keeps the sign of the dividend, so rangeLength is added back.
                            // For range 2..5 and currentFrame -1: ((-3 % 4) + 4) % 4 + 2 = 3.
                            currentFrame = (((currentFrame - fromFrame) % rangeLength) + rangeLength) % rangeLength +
                                fromFrame;
                        } else {
                            currentFrame = fromFrame;
                            stop();
                        }
                    }
                } else {
                    currentFrame += framesCalculated;
                    if (currentFrame >= toFrame) {
                        if (loopEnabled) {
                            // For range 2..5, moving 3 frames from 4 gives 7, which wraps to (5 %
                            // 4) + 2 = 3.
                            currentFrame = ((currentFrame - fromFrame) % rangeLength) + fromFrame;
                        } else {
                            currentFrame = toFrame;
                            stop();
                        }
                    }
                }
                setBitmapAsset(frameList[currentFrame]);

                // Direction flips only when a step lands exactly on an end frame. The new
                // direction applies from the next advance on.
                if (yoyo) {
                    if (reversed && (currentFrame == fromFrame)) {
                        reversed = false;
                    } else if (!reversed && (currentFrame == toFrame)) {
                        reversed = true;
                    }
                }
            }
        }
    }

    /**
     * Check if animation is reversed.
     *
     * @return true if animation is reversed.
     */
    public boolean isReversed() {
        return reversed;
    }

    /**
     * Set animation reversed on true (or false )
     *
     * @param reversed true or false
     */
    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    /**
     * Check if yo-yo reversing is enabled.
     * If true, the animation reverses its direction whenever it reaches an end of its frame range.
     * @return true if yo-yo reversing is enabled.
     */
    public boolean isYoyo() {
        return yoyo;
    }

    /** Set Yo-yo reversing option.
     * @param yoyo set true to enable reversing if last frame is on the set path
     */
    public void setYoyo(boolean yoyo) {
        this.yoyo = yoyo;
    }
}
