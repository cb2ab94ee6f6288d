/*
 * Holds one shared DataBaseHelper and lazily builds a single Dictionary from it. setDataBaseHelper
 * must run before the first getDictionary call, because the cached Dictionary keeps whichever
 * helper was set when it was created.
 */
package pl.alririx.hangmancore.model;

public class ModelFactory {
	
	private static Dictionary dictionary;

	private static DataBaseHelper dataBaseHelper;
	
	/**
	 * @param dataBaseHelper the dataBaseHelper to set
	 */
	public static void setDataBaseHelper(DataBaseHelper dataBaseHelper) {
		ModelFactory.dataBaseHelper = dataBaseHelper;
	}
	
	public static Dictionary getDictionary() {
		if (dictionary == null) {
			dictionary = new Dictionary(dataBaseHelper);
		}
		return dictionary;		
	}
	
	/**
	 * @return the dataBaseHelper
	 */
	public static DataBaseHelper getDataBaseHelper() {
		return dataBaseHelper;
	}
	
}
