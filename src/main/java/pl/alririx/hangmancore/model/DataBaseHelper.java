package pl.alririx.hangmancore.model;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.core.PreferencesFacade;

/**
 * Serves a prebuilt SQLite file copied from the assets, so onCreate and onUpgrade have nothing to
 * do.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	// The application's database folder, where SQLiteOpenHelper creates the file; set from the
	// context in the constructor.
	private static String DB_PATH;

	private static String DB_NAME = "hangman";

	private SQLiteDatabase dataBase;

	private final Context context;
	
	private static final String PHRASES = "phrases";

	private static final String CATEGORIES = "categories";

	/**
	 * Per category id, phrases drawn since the last reset of old used dates.
	 */
	private HashMap<Integer, Integer> deletePhraseCountMap;

	/**
	 * Set by invalidateDataBase; makes createDataBase copy again even when the file exists and its
	 * version matches.
	 */
	private boolean dataBaseInvalid = false;

	private int maxRememberedPhrases;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DataBaseHelper(Context context) {

		super(context, DB_NAME, null, 1);
		this.context = context;		
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		maxRememberedPhrases = AssetsFacade.getInteger(R.integer.max_remembered_phrases);
		deletePhraseCountMap = new HashMap<Integer, Integer>();
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * 
	 * @throws IOException
	 */
	public void createDataBase() throws IOException {

		boolean dbExist = checkDataBase();
		// Copies when the file is missing, its stored version differs, or it was invalidated.
		if (!dbExist || dataBaseInvalid) {			
			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			getReadableDatabase();

			try {
				// Used dates are read before the copy replaces the file and written back after it,
				// so phrases already played stay marked after a dictionary update.
				Cursor usedPhrases = getUsedPhrases();
				close();
				copyDataBase();
				// Null when the old file could not be queried; updateUsedPhrases needs at least
				// one row.
				if (usedPhrases != null && usedPhrases.getCount() > 0) {
					updateUsedPhrases(usedPhrases);
				}
				if (usedPhrases != null) {
					usedPhrases.close();
				}
				
				// This stored number is what checkIfNeedUpdate compares, and it is written only
				// after a successful copy.
				PreferencesFacade.putInt(
						AssetsFacade
								.getString(R.string.database_version_property),
						AssetsFacade.getInteger(R.integer.database_version));
				
				dataBaseInvalid = false;
			} catch (IOException e) {				
				// Turns the checked IOException into an unchecked Error.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Returns null if the query throws SQLException, so callers must handle null.
	 */
	private Cursor getUsedPhrases() {
		openDataBase();
		Cursor usedPhrases = null;
		try {
			usedPhrases = dataBase.query(PHRASES, new String[] { "_id", "used_date" }, "used_date>0", null, null, null, null, null);
			usedPhrases.moveToFirst();
		} catch (SQLException sqle) {
		}
		return usedPhrases;
	}

	/**
	 * Builds one UPDATE with a CASE per id. Rows (3,'t1') and (7,'t2') give "UPDATE phrases SET
	 * used_date = CASE _id WHEN 3 THEN 't1' WHEN 7 THEN 't2' END WHERE _id IN (3,7)". An empty
	 * cursor makes the substring below throw.
	 */
	private void updateUsedPhrases(Cursor usedPhrases) {
		openDataBase();
		String sql = "UPDATE " + PHRASES + " SET used_date = CASE _id ";
		String ids = "";
		int count = 0;
		usedPhrases.moveToFirst();
		while (!usedPhrases.isAfterLast()) {
			String id = usedPhrases.getString(0);
			sql += "WHEN " + id + " THEN '" + usedPhrases.getString(1) + "' ";			
			usedPhrases.moveToNext();
			ids += id + ",";
			count++;			
		}
		// Drops the trailing comma: "3,7," becomes "3,7".
		ids = ids.substring(0, ids.length() - 1);
		sql += "END WHERE _id IN (" + ids + ")";
		
		try {			
			dataBase.execSQL(sql);			
		} catch (SQLException sqle) {
		}
	}

	private boolean checkIfNeedUpdate() {
		String property = AssetsFacade
				.getString(R.string.database_version_property);
		// True when no version is stored or it differs from the bundled database_version.
		return !PreferencesFacade.contains(property)
				|| PreferencesFacade.getInt(property, 0) != AssetsFacade
						.getInteger(R.integer.database_version);

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists and is up to date, false otherwise
	 */
	public boolean checkDataBase() {

		SQLiteDatabase checkDB = null;

		try {

			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {

			// database don't exist yet.

		}

		if (checkDB != null) {

			checkDB.close();

		}

		// A file that exists but has an outdated version counts as absent.
		return checkDB != null ? !checkIfNeedUpdate() : false;

	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open(DB_NAME);
		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;
		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	public void openDataBase() throws SQLException {

		// Reopens lazily, so every query method works again after close().
		if (dataBase == null || !dataBase.isOpen()) {
			// Open the database
			String myPath = DB_PATH + DB_NAME;
			dataBase = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
		}

	}

	@Override
	public synchronized void close() {

		// The handle from openDataBase is separate from the one the parent class holds, so both
		// are closed.
		if (dataBase != null)
			dataBase.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public ArrayList<CategoryVO> getCategories() {
		openDataBase();
		ArrayList<CategoryVO> categoryVOs = new ArrayList<CategoryVO>();
		CategoryVO categoryVO;
		try {
			// Ordered by the position column.
			Cursor cursor = dataBase.query(CATEGORIES, new String[] { "_id", "category" }, null, null, null, null, "position", null);
			int numRows = cursor.getCount();
			cursor.moveToFirst();
			for (int i = 0; i < numRows; i++) {
				categoryVO = new CategoryVO();
				categoryVO.id = cursor.getInt(0);
				categoryVO.name = cursor.getString(1);
				categoryVOs.add(categoryVO);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (SQLException sqle) {

		}
		return categoryVOs;
	}

	/**
	 * Picks one random unused phrase of the category and marks it used with the current timestamp.
	 * When every phrase of the category is used, the one used longest ago is picked. Returns "" if
	 * a SQLException occurs.
	 */
	public String getRandomPhrase(int categoryId) {
		openDataBase();
		String phrase = "";
		try {
			Cursor cursor = dataBase.query(PHRASES, new String[] { "_id", "phrase" }, "category_id=" + categoryId, null, null, null, "used_date, RANDOM()", "1");

			cursor.moveToFirst();
			long id = cursor.getLong(0);
			phrase = cursor.getString(1);
			cursor.close();
			dataBase.execSQL("UPDATE " + PHRASES + " SET used_date=current_timestamp WHERE _id=" + id);
			
			// Resets run on the first draw of a category and then every 22nd draw: calls 1, 23,
			// 45.
			boolean needDelete = false;
			if(deletePhraseCountMap.containsKey(categoryId)) {
				if(deletePhraseCountMap.get(categoryId) > 20) {
					deletePhraseCountMap.put(categoryId, 0);
					needDelete = true;
				} else {
					deletePhraseCountMap.put(categoryId, deletePhraseCountMap.get(categoryId)+1);
				}
			} else {
				deletePhraseCountMap.put(categoryId, 0);
				needDelete = true;
			}				
			
			if (needDelete) {
				// Frees every used phrase older than the (maxRememberedPhrases+1)th newest. With
				// 10, OFFSET 10 picks the 11th newest date and only strictly older rows are reset.
				// With fewer used rows the subquery is null and nothing changes.
				dataBase.execSQL("UPDATE " + PHRASES + " SET used_date=0 WHERE used_date!=0 AND category_id=" + categoryId + 
				" AND used_date<(SELECT used_date FROM " + PHRASES + " WHERE used_date>0 AND category_id="+categoryId +
				" ORDER BY used_date DESC LIMIT 1 OFFSET "+maxRememberedPhrases+")");
			}
			
		} catch (SQLException sqle) {

		}
		return phrase;
	}

	public void invalidateDataBase() {
		// Only sets the flag; the recopy happens on the next createDataBase call.
		dataBaseInvalid = true;
	}

}
