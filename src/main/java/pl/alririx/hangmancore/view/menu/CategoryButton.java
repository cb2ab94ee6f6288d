/*
 * Bitmap button that keeps the category it stands for, so a listener shared by many buttons, as in
 * OnePlayerMenu, can read it back from the event target.
 */
package pl.alririx.hangmancore.view.menu;

import android.graphics.Bitmap;

import pl.alririx.game.display.BitmapButton;
import pl.alririx.hangmancore.model.CategoryVO;

public class CategoryButton extends BitmapButton {
	
	private CategoryVO categoryVO;
	
	public CategoryButton(CategoryVO categoryVO, Bitmap bitmapAsset,
			Bitmap bitmapDownAsset) {
		super(bitmapAsset, bitmapDownAsset);
		
		this.categoryVO = categoryVO;
	}
	
	public CategoryVO getCategoryVO() {
		return categoryVO;
	}

}
