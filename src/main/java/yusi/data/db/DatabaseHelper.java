/*
 * Creates the SQLite file livemv.db at schema version 1 with three tables, and maps provider match
 * codes to table names. The history and favourite tables share one column layout for a video part
 * and its parent, while the search table keeps a name, id, type and lastTime.
 */
package yusi.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The history, favourite and search tables behind MyProvider.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String[] TABLES = {"history_info", "favourite_info", "search_info"};

    public DatabaseHelper(Context context) {
        super(context, "livemv.db", null, 1);
    }

    /** MyProvider's match codes 2, 3 and 4; anything else is not a table. */
    public static String getTableName(int code) {
        // Example: code 3 passes the check and gives TABLES[1], favourite_info, while code 1 or
        // code 5 throws before the array is touched.
        if (code < 2 || code > 4) throw new IllegalArgumentException("Unknown URI, match code " + code);
        return TABLES[code - 2];
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (int i = 0; i < 2; i++) {
            db.execSQL("CREATE TABLE " + TABLES[i] + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "parentId TEXT, partId TEXT, parentName TEXT, partName TEXT, image TEXT, lastTime INTEGER)");
        }
        db.execSQL("CREATE TABLE search_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT, id INTEGER, type INTEGER, lastTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
