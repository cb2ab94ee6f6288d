/*
 * Draws the gallows as a series of images, one per error count, and steps through them one at a
 * time with a 350 ms cross-fade whenever setNumErrors changes. setNumErrors only records the
 * target and raises a flag. onEnterFrame starts the chain and, at the end of each step, picks the
 * next image from the target and currentNumErrors, the count already shown. draw paints the
 * outgoing image with previousPaint and the incoming one with currentPaint, at the matrix
 * translated in computeGlobalPosition.
 */
package pl.alririx.hangmancore.view.round;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.display.DisplayObject;

public class Hangman extends DisplayObject {

	//===============================================================
	// VARIABLES
	//===============================================================

	private static final long CHANGE_DURATION = 350;
	private int numErrors = 0;
	private int currentNumErrors = 0;

	private Bitmap[] bitmapList;

	private boolean animate = false;
	private boolean animating = false;

	private long time = 0;

	private Paint currentPaint;
	private Paint previousPaint;

	private Matrix matrix;
	private Bitmap currentBitmap;
	private Bitmap previousBitmap;

	//===============================================================
	// METHODS
	//===============================================================

	public Hangman() {
		super();

		// The array holds max_number_of_errors + 1 images and indices 0 to 9 are filled, so that
		// resource must be at least 9.
		bitmapList = new Bitmap[AssetsFacade.getInteger(R.integer.max_number_of_errors) + 1];
		bitmapList[0] = AssetsFacade.getBitmap(R.string.hangman0);
		bitmapList[1] = AssetsFacade.getBitmap(R.string.hangman1);
		bitmapList[2] = AssetsFacade.getBitmap(R.string.hangman2);
		bitmapList[3] = AssetsFacade.getBitmap(R.string.hangman3);
		bitmapList[4] = AssetsFacade.getBitmap(R.string.hangman4);
		bitmapList[5] = AssetsFacade.getBitmap(R.string.hangman5);
		bitmapList[6] = AssetsFacade.getBitmap(R.string.hangman6);
		bitmapList[7] = AssetsFacade.getBitmap(R.string.hangman7);
		bitmapList[8] = AssetsFacade.getBitmap(R.string.hangman8);
		bitmapList[9] = AssetsFacade.getBitmap(R.string.hangman9);

		preparePaint();

		// Image 0 starts fully opaque as the base image and gives the object its size.
		previousBitmap = bitmapList[0];
		width = previousBitmap.getWidth();
		height = previousBitmap.getHeight();
	}

	protected void preparePaint() {
		currentPaint = new Paint();
		currentPaint.setAntiAlias( false );
		currentPaint.setAlpha( 0 );

		previousPaint = new Paint();
		previousPaint.setAntiAlias( false );
		previousPaint.setAlpha( 255 );

		matrix = new Matrix();
	}

	//===============================================================
	// VISIBILITY
	//===============================================================

	@Override
	protected void computeGlobalPosition() {
		super.computeGlobalPosition();

		matrix.setTranslate(getGlobalX(), getGlobalY());
	}

	//===============================================================
	// SETTERS
	//===============================================================

	public void setNumErrors(int numErrors) {
		if (numErrors != this.numErrors) {
			this.numErrors = numErrors;
			// Only flags the change; a target that changes mid-animation is read again at the end
			// of each step.
			animate = true;
		}
	}

	//===============================================================
	// HANDLERS
	//===============================================================

	@Override
	protected void onEnterFrame( long delay ) {
		if (animating) {
			// When a step finishes, the incoming image becomes the opaque base and the next
			// incoming image is chosen.
			if (time >= CHANGE_DURATION) {
				time = 0;
				previousPaint.setAlpha( 255 );
				currentPaint.setAlpha( 0 );
				previousBitmap = currentBitmap;

				// if one bitmap to display
				currentBitmap = null;

				if (numErrors == 0) {
					// A reset to zero fades straight back to image 0 in one step rather than
					// walking down through each count.
					if (previousBitmap == bitmapList[0]) {
						// show rope and back to 0
						currentNumErrors = 0;
						animating = false;
					} else {
						// show rope
						currentBitmap = bitmapList[0];
					}
				} else {
					// Trace: from 0 with a target of 2, the start shows image 1; here the count
					// becomes 1 and image 2 follows; after the next step the count is 2, equal to
					// the target, and the animation stops.
					currentNumErrors++;
					if (numErrors > currentNumErrors) {
						// go to next
						currentBitmap = bitmapList[currentNumErrors + 1];
					} else if (numErrors < currentNumErrors) {
						// what? too much errors? anyway it should decrease one by one, so shouldn't happen
						currentBitmap = bitmapList[numErrors];
					} else {
						animating = false;
					}
				}

			} else {
				time += delay;
				long alphaProgress = time * 255 / CHANGE_DURATION;
				if (alphaProgress > 255) {
					alphaProgress = 255;
				}
				currentPaint.setAlpha((int) alphaProgress);
				// The outgoing image fades quadratically, slowly at first: at 175 ms progress is
				// 127, so it keeps 255 - 127 * 127 / 255 = 192 while the incoming one is at 127.
				previousPaint.setAlpha((int)(255 - alphaProgress * alphaProgress / 255));
			}
		}

		// Runs after the step logic, so a new target during a running chain only clears the flag
		// and is picked up by that chain instead of restarting it.
		if (animate) {
			animate = false;
			if (!animating) {
				animating = true;
				time = 0;
				// if number of current errors is higher than should be, the reverse animation
				if (numErrors < currentNumErrors) {
					currentBitmap = bitmapList[numErrors];
				} else {
					currentBitmap = bitmapList[currentNumErrors + 1];
				}
			}
		}
	}

	//===============================================================
	// RENDERING
	//===============================================================

	@Override
	protected void draw() {
		if (previousBitmap != null) {
			canvas.drawBitmap(previousBitmap, matrix, previousPaint);
		}
		if (currentBitmap != null) {
			canvas.drawBitmap( currentBitmap, matrix, currentPaint );
		}
	}
}
