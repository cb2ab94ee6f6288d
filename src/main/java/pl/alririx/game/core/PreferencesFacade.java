package pl.alririx.game.core;

import android.content.SharedPreferences;

/**
 * Static reads and writes over the preferences that GameActivity hands over in onCreate. Every
 * write is committed at once, so it lasts across launches.
 */
public class PreferencesFacade {

	private static SharedPreferences sharedPreferences;

	protected static void setSharedPreferences(SharedPreferences sharedPreferences) {
		PreferencesFacade.sharedPreferences = sharedPreferences;
	}

	public static boolean contains(String key) {
		return sharedPreferences.contains(key);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return sharedPreferences.getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		sharedPreferences.edit().putBoolean(key, value).commit();
	}

	public static int getInt(String key, int defValue) {
		return sharedPreferences.getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		sharedPreferences.edit().putInt(key, value).commit();
	}
}
