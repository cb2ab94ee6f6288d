/*
 * Shows the current category's image and cross-fades to a new one when the category changes.
 * setCategory adds the new bitmap at zero alpha. onEnterFrame then fades the old bitmap out over
 * 500 ms, removes it, and fades the new one in over another 500 ms. The hiding and showing flags
 * and the shared time counter carry this two-phase state from frame to frame.
 */
package pl.alririx.hangmancore.view.round;

import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.display.Bitmap;
import pl.alririx.game.display.DisplayObjectContainer;
import pl.alririx.hangmancore.model.ModelFactory;

public class CategoryNameContainer extends DisplayObjectContainer {

	//===============================================================
	// VARIABLES
	//===============================================================

	private static final long CHANGE_DURATION = 500;

	private Bitmap currentCategory;
	private String currentCategoryName;

	private Bitmap previousCategory;

	private boolean hiding = false;
	private boolean showing = false;

	private long time = 0;

	//===============================================================
	// METHODS
	//===============================================================

	public CategoryNameContainer() {
		super();

		// Sizes the container from the first dictionary category's image, so layout has dimensions
		// before any category is set; the dictionary's category list must not be empty.
		Bitmap measureBitmap = new Bitmap( AssetsFacade.getBitmap( ModelFactory.getDictionary().getCategories().get(0) + "_category" ) );
		width = measureBitmap.getWidth();
		height = measureBitmap.getHeight();
	}

	public void setCategory(String categoryName) {
		// categoryName must not be null; setting the same name again starts no fade.
		if (!categoryName.equals(currentCategoryName)) {
			currentCategoryName = categoryName;

			if (currentCategory != null) {
				previousCategory = currentCategory;
				hiding = true;
			} else {
				showing = true;
			}
			currentCategory = new Bitmap(AssetsFacade.getBitmap(categoryName + "_category"));
			currentCategory.setAlpha(0);
			addChild(currentCategory);
		}
	}

	@Override
	protected void onEnterFrame( long delay ) {
		if (hiding || showing) {
			time += delay;

			// Uses long arithmetic: for example, 250 ms elapsed gives 255 * 250 / 500 = 127.
			int alpha = (int)(255 * time / CHANGE_DURATION);
			if (alpha < 0) {
				alpha = 0;
			} else if (alpha > 255) {
				alpha = 255;
			}

			if (hiding) {
				previousCategory.setAlpha(255 - alpha);
			} else {
				currentCategory.setAlpha(alpha);
			}

			if (time >= CHANGE_DURATION) {
				time = 0;
				if (hiding) {
					hiding = false;
					showing = true;
					removeChild(previousCategory);
				} else {
					showing = false;
				}
			}
		}
	}

	@Override
	public float getWidth() {
		return currentCategory != null ? currentCategory.getWidth() : width;
	}

	@Override
	public float getHeight() {
		return currentCategory != null ? currentCategory.getHeight() : height;
	}
}
