/*
 * Shows a title and one button per category from the presenter; a click plays the click sound and
 * passes that button's category to selectCategory. The buttons are created and laid out in
 * onAddedToStage rather than the constructor, each using bitmaps named after the category plus
 * _button and _down_button.
 */
package pl.alririx.hangmancore.view.menu;

import java.util.ArrayList;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.display.Bitmap;
import pl.alririx.game.display.TouchDispatcher;
import pl.alririx.game.input.TouchEvent;
import pl.alririx.hangmancore.controller.SoundController;
import pl.alririx.hangmancore.controller.presenter.OnePlayerMenuPresenter;
import pl.alririx.hangmancore.model.CategoryVO;
import pl.alririx.hangmancore.util.ScreenHelper;
import pl.alririx.hangmancore.view.Screen;

public class OnePlayerMenu extends Screen implements TouchDispatcher.IOnTouchClickListener {
	
	private OnePlayerMenuPresenter presenter;
	private Bitmap title;
	
	private ArrayList<CategoryButton> buttons = new ArrayList<CategoryButton>();

	public OnePlayerMenu(OnePlayerMenuPresenter presenter) {
		this.presenter = presenter;
		
		title = new Bitmap(AssetsFacade.getBitmap(R.string.categories_title));
		addChild(title);
		
	}

	@Override
	public void onTouchClick(TouchEvent event) {
		SoundController.playClick();
		// The cast holds because this listener is registered only on CategoryButtons.
		CategoryButton button = (CategoryButton)event.target;
		presenter.selectCategory(button.getCategoryVO());
	}

	@Override
	protected void onAddedToStage() {
		int numGaps = 2;
		float verticalGap = stage.getStageHeight() - ScreenHelper.getAdBannerHeight();
		
		numGaps += 4;
		verticalGap -= title.getHeight();
		
		numGaps += 3;
		
		for(CategoryVO categoryVO : presenter.getCategories()){
			CategoryButton button = new CategoryButton(categoryVO, 
					AssetsFacade.getBitmap(categoryVO.name + "_button"),
					AssetsFacade.getBitmap(categoryVO.name + "_down_button"));
			button.addOnTouchClickListener(this);
			addChild(button);
			buttons.add(button);
			verticalGap -= button.getHeight();
		}
		
		// With n categories the leftover height splits into n + 9 gaps: four above the title,
		// three below it, one after each button, and two more beneath those. Example: height 800,
		// banner 50, title 100 and four 80-high buttons leave 330, so each gap is 330 / 13, about
		// 25.4.
		verticalGap /= (presenter.getCategories().size() + 9);
		
		title.setX((stage.getStageWidth() - title.getWidth()) / 2);
		title.setY(4 * verticalGap);
		
		float y = title.getY() + title.getHeight() + 3 * verticalGap;
		for(CategoryButton button : buttons){
			button.setX((stage.getStageWidth() - button.getWidth()) / 2);
			button.setY(y);
			
			y += button.getHeight() + verticalGap;
		}
	}

	@Override
	public void showed() {}
	@Override
	public boolean hiding() {return true;}
}
