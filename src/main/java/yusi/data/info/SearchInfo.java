/*
 * A row of the search_info table, with column names in Columns and a Cursor constructor that reads
 * one row by those names. It uses the same authority as HistoryInfo, and MyProvider maps its path
 * to code 4.
 */
package yusi.data.info;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public class SearchInfo {
    public static final String AUTHORITY = "com.jufeng.livemv";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/search_info");
    /**
     * This is identical to CONTENT_URI, so both address the same table.
     */
    public static final Uri SEARCH_URI = Uri.parse("content://" + AUTHORITY + "/search_info");
    /**
     * These are the values stored in the type column.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public static final class Columns implements BaseColumns {
        private Columns() {
        }

        public static final String NAME = "name";
        /**
         * This is a separate column from the BaseColumns _ID row key.
         */
        public static final String ID = "id";
        public static final String TYPE = "type";
        public static final String LAST_TIME = "lastTime";

    }

    public String name;
    public long id;
    public int type;
    public long lastTime;

    public SearchInfo(String name, long id, int type, long lastTime) {
        this.name = name;
        this.id = id;
        this.type = type;
        this.lastTime = lastTime;
    }

    /**
     * The cursor must be positioned on a row, and its projection must contain all four columns.
     */
    public SearchInfo(Cursor cursor) {
        this.name = cursor.getString(cursor.getColumnIndex(Columns.NAME));
        this.id = cursor.getLong(cursor.getColumnIndex(Columns.ID));
        this.type = cursor.getInt(cursor.getColumnIndex(Columns.TYPE));
        this.lastTime = cursor.getLong(cursor.getColumnIndex(Columns.LAST_TIME));
    }


}
