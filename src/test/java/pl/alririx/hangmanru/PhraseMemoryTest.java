/*
 * Checks how the dictionary database remembers drawn phrases and categories: each draw stamps a
 * phrase's used_date so it is not drawn again, a reset frees the older stamps of a category, a new
 * database version recopies the file while keeping the stamps, and random categories avoid recent
 * picks. Tests read and change the SQLite file directly through the helper's private dataBase
 * field and compare results with plain SQL queries.
 */
package pl.alririx.hangmanru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.core.Host;
import pl.alririx.game.core.PreferencesFacade;
import pl.alririx.hangmancore.model.CategoryVO;
import pl.alririx.hangmancore.model.DataBaseHelper;
import pl.alririx.hangmancore.model.Dictionary;
import pl.alririx.hangmancore.model.ModelFactory;

public class PhraseMemoryTest extends GameTestBase {

    /**
     * Opens the helper's database first, so the private field holds an open connection.
     */
    private static SQLiteDatabase dataBase(DataBaseHelper helper) {
        helper.openDataBase();
        return Host.field(helper, "dataBase");
    }

    /**
     * Returns the first column of the first row; callers only query single values.
     */
    private static String one(SQLiteDatabase dataBase, String sql, String... args) {
        try (Cursor cursor = dataBase.rawQuery(sql, args)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void drawnPhrasesAreMarkedUsedAndNotDrawnAgain() {
        host.launchToMenu();
        Dictionary dictionary = ModelFactory.getDictionary();
        SQLiteDatabase dataBase = dataBase(ModelFactory.getDataBaseHelper());
        Set<String> drawn = new HashSet<String>();
        // 22 draws from category 1 give 22 distinct phrases, all of category 1, and exactly 22
        // stamped rows in the whole table afterwards.
        for (int draw = 0; draw < 22; draw++) {
            String phrase = dictionary.getRandomPhrase(1);
            assertTrue(phrase, drawn.add(phrase));
            assertEquals("1", one(dataBase, "SELECT category_id FROM phrases WHERE phrase=?", phrase));
        }
        assertEquals("22", one(dataBase, "SELECT COUNT(*) FROM phrases WHERE used_date>0"));
    }

    @Test
    public void theResetFreesAllButTheNewestRememberedPhrases() {
        host.launchToMenu();
        SQLiteDatabase dataBase = dataBase(ModelFactory.getDataBaseHelper());
        // Stamps the 15 lowest-id unused phrases of category 2 with seconds 10 to 24, the lowest
        // id getting the oldest stamp.
        for (int second = 10; second < 25; second++) {
            dataBase.execSQL("UPDATE phrases SET used_date=? WHERE _id=(SELECT MIN(_id) FROM phrases WHERE category_id=2 AND used_date=0)",
                    new Object[] {"2020-01-01 00:00:" + second});
        }
        // Every phrase of category 3 is stamped, to check that the reset of category 2 leaves
        // other categories alone.
        dataBase.execSQL("UPDATE phrases SET used_date='2020-01-01 00:00:00' WHERE category_id=3");

        // A new helper counts its draws from zero, so its first draw of a category resets it.
        DataBaseHelper helper = new DataBaseHelper(host.activity);
        String phrase = helper.getRandomPhrase(2);
        dataBase = dataBase(helper);
        // The reset keeps the 10 newest stamps, seconds 15 to 24, and the new draw adds one,
        // giving 11.
        assertEquals("11", one(dataBase, "SELECT COUNT(*) FROM phrases WHERE category_id=2 AND used_date!=0"));
        assertNotEquals("0", one(dataBase, "SELECT used_date FROM phrases WHERE phrase=?", phrase));
        assertEquals("2020-01-01 00:00:15",
                one(dataBase, "SELECT MIN(used_date) FROM phrases WHERE category_id=2 AND used_date!=0"));
        assertEquals("other categories keep theirs", "0",
                one(dataBase, "SELECT COUNT(*) FROM phrases WHERE category_id=3 AND used_date=0"));
        // All but the lowest-id phrase of category 3 get a later stamp, so that phrase, at
        // 00:00:00, is the one used longest ago.
        dataBase.execSQL("UPDATE phrases SET used_date='2020-01-01 00:00:01' WHERE category_id=3 AND _id!=(SELECT MIN(_id) FROM phrases WHERE category_id=3)");
        assertEquals("with every phrase used, the one used longest ago comes",
                one(dataBase, "SELECT phrase FROM phrases WHERE category_id=3 ORDER BY _id"), helper.getRandomPhrase(3));
        // The extra helper is closed so it leaves no connection open.
        helper.close();
    }

    @Test
    public void aNewDatabaseVersionRecopiesTheDictionaryAndKeepsUsedDates() {
        host.launchToMenu();
        String phrase = ModelFactory.getDictionary().getRandomPhrase(3);
        SQLiteDatabase dataBase = dataBase(ModelFactory.getDataBaseHelper());
        String original = one(dataBase, "SELECT phrase FROM phrases WHERE _id=1");
        // A phrase in the file is changed to show whether a relaunch recopies it.
        dataBase.execSQL("UPDATE phrases SET phrase='старое' WHERE _id=1");
        String usedDate = one(dataBase, "SELECT used_date FROM phrases WHERE phrase=?", phrase);
        String version = AssetsFacade.getString(R.string.database_version_property);

        host.relaunch();
        dataBase = dataBase(ModelFactory.getDataBaseHelper());
        assertEquals("the same version keeps the file", "старое", one(dataBase, "SELECT phrase FROM phrases WHERE _id=1"));

        // A stored version of 0 differs from the app's database version, which makes the next
        // launch recopy the dictionary.
        PreferencesFacade.putInt(version, 0);
        host.relaunch();
        dataBase = dataBase(ModelFactory.getDataBaseHelper());
        assertEquals(original, one(dataBase, "SELECT phrase FROM phrases WHERE _id=1"));
        // The drawn phrase keeps its stamp through the recopy, and the stored version is brought
        // up to the current one.
        assertEquals(usedDate, one(dataBase, "SELECT used_date FROM phrases WHERE phrase=?", phrase));
        assertEquals(AssetsFacade.getInteger(R.integer.database_version), PreferencesFacade.getInt(version, 0));
    }

    @Test
    public void aRandomCategoryIsRealAndAvoidsTheLastRememberedOnes() throws Exception {
        host.launchToMenu();
        Dictionary dictionary = ModelFactory.getDictionary();
        // Entry 0 is 'all', with id -1; random picks must return only real ids above 0.
        assertEquals(-1, dictionary.getCategories().get(0).id);
        int remembered = AssetsFacade.getInteger(R.integer.max_remembered_categories);
        List<String> picks = new ArrayList<String>();
        for (int pick = 0; pick < 30; pick++) {
            CategoryVO category = dictionary.getRandomCategory();
            assertTrue(category.id > 0);
            // Each pick must differ from each of the last remembered picks.
            for (int back = 1; back <= remembered && back <= picks.size(); back++) {
                assertNotEquals(picks.get(picks.size() - back), category.name);
            }
            picks.add(category.name);
        }

        DataBaseHelper helper = ModelFactory.getDataBaseHelper();
        // Leaves two categories, fewer than the remembered count; the picks run on another thread
        // with a ten-second wait, so a search that never finds an allowed category fails the test
        // instead of hanging it.
        dataBase(helper).execSQL("DELETE FROM categories WHERE _id>2");
        final Dictionary twoCategories = new Dictionary(helper);
        FutureTask<Integer> alternating = new FutureTask<Integer>(() -> {
            int previous = 0;
            for (int pick = 0; pick < 4; pick++) {
                int id = twoCategories.getRandomCategory().id;
                // previous starts at 0, which no real id equals, so the first pick passes; after
                // that each pick must switch category.
                assertNotEquals(previous, id);
                previous = id;
            }
            return previous;
        });
        new Thread(alternating).start();
        assertTrue("fewer categories than remembered ones still alternate", alternating.get(10, TimeUnit.SECONDS) > 0);
    }
}
