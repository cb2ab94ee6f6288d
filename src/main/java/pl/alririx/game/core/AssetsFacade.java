/*
 * Keeps named bitmaps, sounds and typefaces in static maps, and passes resource lookups through to
 * Android Resources. The AssetManager and Resources have to be supplied through the setters before
 * any file load or id lookup, which GameActivity.onCreate does. Each int-id getter reads the
 * string resource for that id and uses its text as the map key, so an asset stored by name can
 * also be found through a string resource.
 */
package pl.alririx.game.core;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import pl.alririx.game.audio.Sound;

public class AssetsFacade {

	/**
	 * Both stay null until setAssets and setResources run, and loading from a file or looking up
	 * by int id dereferences them.
	 */
	private static AssetManager assets;
	private static Resources resources;
	
	/**
	 * The three maps are independent. Putting a name that is already present replaces the old
	 * entry, and getting an unknown name returns null.
	 */
	private static HashMap<String, Bitmap> bitmapAssets = new HashMap<String, Bitmap>();
	private static HashMap<String, Sound> soundAssets = new HashMap<String, Sound>();
	private static HashMap<String, Typeface> typefaceHashMap = new HashMap<String, Typeface>();
	
	protected static void setResources(Resources resources) {
		AssetsFacade.resources = resources;
	}
	
	protected static void setAssets(AssetManager assets) {
		AssetsFacade.assets = assets;
	}
	
	public static AssetManager getAssets() {
		return assets;
	}
	
	/* Bitmap assets */
	public static void putBitmap(String name, Bitmap bitmap) {
		bitmapAssets.put(name, bitmap);
	}
	
	/**
	 * Opens the asset at fileName, decodes it and stores it under name. Any failure throws
	 * RuntimeException, so a null bitmap is never stored.
	 */
	public static void putBitmap(String name, String fileName) {
		InputStream in = null;
		Bitmap bitmap;

		try {
			in = assets.open(fileName);
			bitmap = BitmapFactory.decodeStream(in);

			// decodeStream returns null for data it cannot decode instead of throwing IOException,
			// so that case needs its own check.
			if (bitmap == null)
				throw new RuntimeException(
						"Couldn't load bitmap from asset '" + fileName + "'");
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load bitmap from asset '"
					+ fileName + "'");
		} finally {
			// The stream is closed whether or not decoding worked. A failure on close is ignored
			// because the bitmap is already in memory by then.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}

		putBitmap(name, bitmap);
	}
	
	public static Bitmap getBitmap(String name) {
		return bitmapAssets.get(name);
	}
	
	/**
	 * The id names a string resource whose text is the key: if its value is "hero", this returns
	 * the bitmap put under "hero".
	 */
	public static Bitmap getBitmap(int id) {
		return bitmapAssets.get(resources.getString(id));
	}
	
	/* Sound assets */
	public static void putSound(String name, Sound sound) {
		soundAssets.put(name, sound);
	}
	
	public static Sound getSound(String name) {
		return soundAssets.get(name);
	}
	
	public static Sound getSound(int id) {
		return soundAssets.get(resources.getString(id));
	}
	
	/* Typeface assets */
	public static void putTypeface(String name, Typeface typeface) {
		typefaceHashMap.put(name, typeface);
	}
	
	public static Typeface getTypeface(String name) {
		return typefaceHashMap.get(name);
	}
	
	public static Typeface getTypeface(int id) {
		return typefaceHashMap.get(resources.getString(id));
	}
	
	/* Resources */
	public static boolean getBoolean(int id) {
		// The resource getters from here on hand the id straight to Resources and keep its
		// behaviour for ids it does not know.
		return resources.getBoolean(id);
	}
	
	public static int getColor(int id) {
		return resources.getColor(id);
	}
	
	public static float getDimension(int id) {
		return resources.getDimension(id);
	}
	
	public static int[] getIntArray(int id) {
		return resources.getIntArray(id);
	}
	
	public static int getInteger(int id) {
		return resources.getInteger(id);
	}
	
	public static String getString(int id) {
		return resources.getString(id);
	}
	
	public static Movie getMovie(int id) {
		return resources.getMovie(id);
	}
	
	public static String getString(int id, Object... formatArgs) {
		return resources.getString(id, formatArgs);
	}
	
	public static String[] getStringArray(int id) {
		return resources.getStringArray(id);
	}
	
	public static CharSequence getText(int id) {
		return resources.getText(id);
	}
	
	public static CharSequence getText(int id, CharSequence def) {
		return resources.getText(id, def);
	}
	
	public static CharSequence[] getTextArray(int id) {
		return resources.getTextArray(id);
	}
	
	public static XmlResourceParser getXml(int id) {
		return resources.getXml(id);
	}
}
