/*
 * Shows a won or lost face over the hangman. When the round state becomes won or lost, setState
 * swaps in the matching image; after a 700 ms wait the face plays the win or lose sound once and
 * fades in over 600 ms. Any other state fades the face back out. onEnterFrame moves through the
 * wait and then the fade, resuming from the current alpha.
 */
package pl.alririx.hangmancore.view.round;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.display.Bitmap;
import pl.alririx.hangmancore.controller.SoundController;
import pl.alririx.hangmancore.model.Round;

public class HangmanFace extends Bitmap {

	//===============================================================
	// VARIABLES
	//===============================================================

	private static final int CHANGE_TIME = 600;

	private int currentState; // from round
	private int targetAlpha;
	private long fadeTime;

	private boolean animate;
	private boolean wait;
	private long waitTime;

	private boolean soundPlayed = false;

	private static final int CHANGE_DELAY = 700;

	private android.graphics.Bitmap wonBitmap;
	private android.graphics.Bitmap lostBitmap;

	//===============================================================
	// METHODS
	//===============================================================

	public HangmanFace() {
		super();

		currentState = Round.STARTED;
		animate = false;

		targetAlpha = 0;
		fadeTime = 0;

		wait = false;
		waitTime = 0;

		wonBitmap = AssetsFacade.getBitmap(R.string.face_won);
		lostBitmap = AssetsFacade.getBitmap(R.string.face_lost);

		// Starts invisible, so nothing shows until the round is won or lost.
		setAlpha(0);
	}

	//===============================================================
	// SETTERS
	//===============================================================

	public void setState(int state) {
		if (currentState != state) {
			currentState = state;
			soundPlayed = false; // even if win or loss, then reset first and then set true if won/lost

			if (currentState == Round.LOST) {
				changeState(lostBitmap, 255, 0);
			} else if (currentState == Round.WON) {
				changeState(wonBitmap, 255, 0);
			} else {
				// A wait that starts at 300 leaves 400 ms before the fade-out begins.
				changeState(bitmapAsset, 0, 300); // fade out with a shortened delay
			}
		}
	}

	private void changeState(android.graphics.Bitmap bitmap, int alpha, int shortenDelay) {
		if (bitmapAsset != bitmap) {
			bitmapAsset = bitmap;
		}

		targetAlpha = alpha;
		// fadeTime is the progress in ms. Alpha 255 maps to 600, so the fade resumes from the
		// current opacity instead of jumping.
		fadeTime = getAlpha() * CHANGE_TIME / 255;
		// Won and lost pass 0, so they wait the full 700 ms.
		waitTime = shortenDelay;
		wait = true;
		animate = true;
	}

	//===============================================================
	// EVENT HANDLERS
	//===============================================================

	@Override
	protected void onEnterFrame( long delay ) {
		if (animate) {
			if (wait) {
				waitTime += delay;
				// The sound plays only for won and lost, once per state change, when the wait
				// ends.
				if (waitTime >= CHANGE_DELAY) {
					if (!soundPlayed) {
						soundPlayed = true;
						if (currentState == Round.WON) {
							SoundController.playWin();
						} else if (currentState == Round.LOST) {
							SoundController.playLose();
						}
					}
					wait = false;
				}
			} else if (getAlpha() > targetAlpha) {
				fadeTime -= delay;
				// The cast applies only to fadeTime. Example: 300 ms gives 300 * 255 / 600 = 127.
				setAlpha((int) fadeTime * 255 / CHANGE_TIME);

				// An overshoot below the target is clamped and ends the animation.
				if (getAlpha() < targetAlpha) {
					setAlpha(targetAlpha);
					animate = false;
				}
			} else {
				fadeTime += delay;
				setAlpha((int) fadeTime * 255 / CHANGE_TIME);

				if (getAlpha() > targetAlpha) {
					setAlpha(targetAlpha);
					animate = false;
				}
			}
		}
	}
}
