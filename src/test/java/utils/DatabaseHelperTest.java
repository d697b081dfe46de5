/*
 * Runs under Robolectric against the app's DatabaseHelper and PrefsStore. One test checks that
 * findSavedId matches only a row's whole name and answers "N" when nothing matches, and how
 * getSavedItems maps the saved columns. The other checks that an unset preference reads as empty
 * and that a written one can be read back.
 */
package utils;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void findsARowByItsExactNameOrAnswersN() {
        String name = "Pune::O'Brien 12/3";
        assertEquals("N", db.findSavedId(name));
        // The doubled apostrophe is SQL's escape for a single one, so the stored name equals name
        // exactly.
        db.execute("insert into saved(name,dist,tah,vil,type,photo) values('Pune::O''Brien 12/3','Pune','Haveli','Wagholi','x','y')");
        db.execute("insert into saved(name,dist,tah,vil,type,photo) values('other','','','','','')");

        assertEquals("1", db.findSavedId(name));
        assertEquals("N", db.findSavedId("Pune"));

        List<SavedItem> items = db.getSavedItems();
        assertEquals(2, items.size());
        // Index 1 holds the Pune row although it was inserted first, so the list does not come
        // back in insertion order.
        SavedItem pune = items.get(1);
        assertEquals(name, pune.getName());
        // getDate, getNumber and getStatus give back the dist, tah and vil columns.
        assertEquals("Pune", pune.getDate());
        assertEquals("Haveli", pune.getNumber());
        assertEquals("Wagholi", pune.getStatus());
    }

    @Test
    public void prefsReadAMissingKeyAsEmpty() {
        PrefsStore prefs = new PrefsStore(RuntimeEnvironment.getApplication());
        assertEquals("", prefs.getString("url"));
        prefs.putString("url", "https://example.org");
        // A fresh PrefsStore reads the value, so the value is stored outside the instance that
        // wrote it.
        assertEquals("https://example.org", new PrefsStore(RuntimeEnvironment.getApplication()).getString("url"));
    }
}
