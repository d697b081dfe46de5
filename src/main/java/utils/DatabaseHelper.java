package utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The saved-files list: table saved(id, name, dist, tah, vil, type, photo), one row per PDF
 * filesDir/name.pdf. Screens write it with their own SQL through execute().
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "mahabhumi.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table saved(id integer primary key autoincrement, name text, dist text,"
                + " tah text, vil text, type text, photo text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void execute(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    /** The id of the row with this name, or "N" when there is none. */
    public String findSavedId(String name) {
        try (Cursor cursor = getReadableDatabase().rawQuery("select id from saved where name=?", new String[]{name})) {
            return cursor.moveToFirst() ? cursor.getString(0) : "N";
        }
    }

    public ArrayList<SavedItem> getSavedItems() {
        ArrayList<SavedItem> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("select id, name, dist, tah, vil from saved order by id desc", null)) {
            while (cursor.moveToNext()) {
                items.add(new SavedItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        }
        return items;
    }
}
