/*
 * Serves categories and phrases to the game on top of a DataBaseHelper. The constructor loads the
 * category list once and puts an extra entry with id -1 at index 0, ahead of the rows read from
 * the database. getAllCategory returns that entry, and getRandomCategory never picks it. Phrase
 * selection is passed straight to the helper. Random category picks are checked against a short
 * list of recently returned names, so the same category does not come back right away.
 */
package pl.alririx.hangmancore.model;

import java.util.ArrayList;
import java.util.Random;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;

public class Dictionary {

	private ArrayList<String> usedPhrases;
	private ArrayList<String> usedCategories;
	private ArrayList<CategoryVO> categories;
	
	private Random random;
	
	private DataBaseHelper dataBaseHelper;

	public Dictionary(DataBaseHelper dataBaseHelper) {
		
		random = new Random();
		
		this.dataBaseHelper = dataBaseHelper;
		
		createCategories();
		
	}		
	
	private void createCategories() {
		// If the first query yields no rows, it is run once more before the id -1 entry is
		// prepended.
		categories = dataBaseHelper.getCategories();
		
		if (categories.size() == 0) {
			categories = dataBaseHelper.getCategories();
		}
		CategoryVO allCategoryVO = new CategoryVO();
		allCategoryVO.id = -1;
		allCategoryVO.name = "wszystkie";
		categories.add(0, allCategoryVO);
					
	}

	/**
	 * @return the categories
	 */
	public ArrayList<CategoryVO> getCategories() {
		if (categories == null)
			createCategories();
		return categories;
	}
	
	public String getRandomPhrase(int categoryId) {		
		return dataBaseHelper.getRandomPhrase(categoryId);
	}	
	
	private boolean checkPhraseRepeatability(String phrase) {
		if (usedPhrases != null) {
			for (String usedPhrase : usedPhrases) {
				if (phrase.equals(usedPhrase)) {
					return true;
				}

			}
			usedPhrases.add(phrase);

			if (usedPhrases.size() > AssetsFacade
					.getInteger(R.integer.max_remembered_phrases)) {
				usedPhrases.remove(0);
			}
		} else {
			usedPhrases = new ArrayList<String>();
			usedPhrases.add(phrase);
		}

		return false;
	}
	
	public CategoryVO getRandomCategory() {
		// nextInt(size - 1) + 1 gives an index from 1 to size - 1. With five entries, nextInt(4)
		// yields 0..3, shifted to 1..4, so index 0 is skipped.
		CategoryVO randomCategory = categories.get(random.nextInt(categories.size() - 1)+1);
		while(checkCategoryRepeatability(randomCategory.name)) {
			randomCategory = categories.get(random.nextInt(categories.size() - 1)+1);
		}
		
		return randomCategory;
	}
	
	public CategoryVO getAllCategory() {		
		return categories.get(0);
	}
	
	/**
	 * Same remember-and-evict rule as checkPhraseRepeatability, capped by
	 * max_remembered_categories and kept below the number of real categories, so getRandomCategory
	 * always has one left to return.
	 */
	private boolean checkCategoryRepeatability(String category) {
		if (usedCategories != null) {
			for (String usedCategory : usedCategories) {
				if (category.equals(usedCategory)) {
					return true;
				}

			}
			usedCategories.add(category);

			if (usedCategories.size() > Math.min(AssetsFacade
					.getInteger(R.integer.max_remembered_categories), categories.size() - 2)) {
				usedCategories.remove(0);
			}
		} else {
			usedCategories = new ArrayList<String>();
			usedCategories.add(category);
		}

		return false;
	}
}
