/*
 * Holds the category list for the one-player menu and starts a new game through the
 * ContentController when a category is picked.
 */
package pl.alririx.hangmancore.controller.presenter;

import java.util.ArrayList;

import pl.alririx.hangmancore.controller.ContentController;
import pl.alririx.hangmancore.model.CategoryVO;

/**
 * Presenter class for one player menu.
 *
 */
public class OnePlayerMenuPresenter {

    private ArrayList<CategoryVO> categories;
    private ContentController controller;

    public OnePlayerMenuPresenter(ArrayList<CategoryVO> categories, ContentController controller) {
        // This is a copy of the list, so later changes to the caller's list do not reach the menu.
        // The CategoryVO items themselves are shared.
        this.categories = new ArrayList<CategoryVO>(categories);
        this.controller = controller;
    }

    public void selectCategory(CategoryVO categoryVO) {
        controller.newOnePlayerGame(categoryVO);
    }

    public ArrayList<CategoryVO> getCategories() {
        return categories;
    }

}
