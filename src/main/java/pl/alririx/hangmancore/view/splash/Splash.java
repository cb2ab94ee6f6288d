/*
 * Splash screen that stacks a logo, a status label and the animated dots, centred horizontally,
 * with vertical gaps computed once the screen reaches the stage. The set methods swap the label
 * only when the status changes, so callers can invoke them every frame.
 */
package pl.alririx.hangmancore.view.splash;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.display.Bitmap;
import pl.alririx.hangmancore.view.Screen;

public class Splash extends Screen {

	/**
	 * -1 matches none of the three setters, so the first call always installs its label.
	 */
	private int status = -1;
	
	private float verticalGap;
	
	private Bitmap logo;
	
	private Bitmap label;
	
	private Dots dots;

	public Splash() {
		logo = new Bitmap(AssetsFacade.getBitmap(R.string.alririx_logo));
		addChild(logo);

		label = new Bitmap(AssetsFacade.getBitmap(R.string.loading_label));
		
		dots = new Dots();
		addChild(dots);
	}
	
	public void setUpdating() {
		if (status != 0) {
			status = 0;
			changeAndPositionLabel(AssetsFacade.getBitmap(R.string.updating_label));
		}
	}
	
	public void setUpdatePending() {
		if (status != 1) {
			status = 1;
			changeAndPositionLabel(AssetsFacade.getBitmap(R.string.update_pending_label));
		}
	}
	
	public void setLoading() {
		if (status != 2) {
			status = 2;
			changeAndPositionLabel(AssetsFacade.getBitmap(R.string.loading_label));
		}
	}
	
	@Override
	protected void onAddedToStage() {
		verticalGap = stage.getStageHeight();
		float numGaps = 1F;
		
		verticalGap -= logo.getHeight();
		numGaps++;
		
		verticalGap -= label.getHeight();
		numGaps += 0.5F;
		
		verticalGap -= dots.getHeight();
		numGaps++;

		// The gaps are above the logo, below the logo, half a gap below the label and one below
		// the dots, 3.5 in total; e.g. stage 800, logo 300, label 50, dots 30 gives 420 / 3.5 =
		// 120, placing the logo at 120, the label at 540 and the dots at 650.
		verticalGap /= numGaps;
		
		logo.setY(verticalGap);
		dots.setY(logo.getY() + logo.getHeight() + label.getHeight() + verticalGap * 1.5F);
		
		logo.setX((stage.getStageWidth() - logo.getWidth()) / 2);
		dots.setX((stage.getStageWidth() - dots.getWidth()) / 2);
	}
	
	@Override
	public void showed() {
	}

	@Override
	public boolean hiding() {
		return true;
	}
	
	protected void changeAndPositionLabel(android.graphics.Bitmap labelBitmap) {
		if (label != null) {
			removeChild(label);
		}
		
		label = new Bitmap(labelBitmap);
		addChild(label);
		positionLabel();
	}
	
	protected void positionLabel() {
		if (label != null && stage != null) {
			label.setY(logo.getY() + logo.getHeight() + verticalGap);
			label.setX((stage.getStageWidth() - label.getWidth()) / 2);
		}
	}

}
