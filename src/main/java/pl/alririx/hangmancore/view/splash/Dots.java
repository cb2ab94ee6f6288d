/*
 * Shows a looping three-dot loading animation: each frame adds the elapsed delay to a timer, and
 * each quarter of the 4000 ms cycle reveals one more dot until all three hide and the cycle
 * restarts. The dots sit in a row with half a dot's width between them, and their opacity rises
 * from left to right.
 */
package pl.alririx.hangmancore.view.splash;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.display.Bitmap;
import pl.alririx.game.display.DisplayObjectContainer;

public class Dots extends DisplayObjectContainer {
	
	private static final long LOOP_TIME = 4000;

	private long timePassed = 0;
	
	private Bitmap[] dots = new Bitmap[3];
	
	public Dots() {
		dots[0] = new Bitmap(AssetsFacade.getBitmap(R.string.loading_dot));
		dots[0].setAlpha(102);
		dots[0].setVisible(false);
		addChild(dots[0]);

		dots[1] = new Bitmap(AssetsFacade.getBitmap(R.string.loading_dot));
		dots[1].setX(dots[0].getX() + dots[0].getWidth() * 1.5F);
		dots[1].setAlpha(170);
		dots[1].setVisible(false);
		addChild(dots[1]);

		dots[2] = new Bitmap(AssetsFacade.getBitmap(R.string.loading_dot));
		dots[2].setX(dots[1].getX() + dots[1].getWidth() * 1.5F);
		dots[2].setVisible(false);
		addChild(dots[2]);
	}
	
	@Override
	protected void onEnterFrame(long delay) {
		timePassed += delay;

		if (timePassed > LOOP_TIME) {
			// Subtracting instead of zeroing keeps the overshoot, e.g. 4030 ms becomes 30 ms, so
			// the cycle does not drift.
			timePassed -= LOOP_TIME;
			
			dots[0].setVisible(false);
			dots[1].setVisible(false);
			dots[2].setVisible(false);
		}
		else if (timePassed > LOOP_TIME * 0.75) {
			dots[2].setVisible(true);
		}
		else if (timePassed > LOOP_TIME * 0.5) {
			dots[1].setVisible(true);
		}
		else if (timePassed > LOOP_TIME * 0.25) {
			dots[0].setVisible(true);
		}
	}

	@Override
	public float getWidth() {
		// Right edge of the last dot, measured from the container's origin.
		return dots[2].getX() + dots[2].getWidth();
	}

	@Override
	public float getHeight() {
		return dots[0].getHeight();
	}

}
