/*
 * Runs each of the three tables of the app's content provider through insert, update, query and
 * delete. It also checks that a URI the provider doesn't match is refused.
 */
package yusi;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yusi.data.db.HistoryInfo;
import yusi.data.info.SearchInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void eachTableIsWrittenReadUpdatedAndDeletedAndInsertsNotify() {
        for (Uri uri : new Uri[]{HistoryInfo.HISTORY_URI, HistoryInfo.FAVOURITE_URI, SearchInfo.CONTENT_URI}) {
            // The search table is keyed by its name column and the two history tables by the
            // part-id column; all three get the same last-time column.
            String key = uri == SearchInfo.CONTENT_URI ? SearchInfo.Columns.NAME : HistoryInfo.Columns.PART_ID;
            ContentValues values = new ContentValues();
            values.put(key, "v1");
            values.put(HistoryInfo.Columns.LAST_TIME, 5L);
            Uri row = resolver.insert(uri, values);
            // The newest change notification must be for the exact row URI that insert returned.
            assertEquals(row, shadowOf(resolver).getNotifiedUris().get(shadowOf(resolver).getNotifiedUris().size() - 1).uri);
            values.put(HistoryInfo.Columns.LAST_TIME, 7L);
            // The update matches the single row inserted above, so exactly one row must change.
            assertEquals(1, resolver.update(uri, values, key + "=?", new String[]{"v1"}));
            Cursor cursor = resolver.query(uri, null, null, null, null);
            assertTrue(cursor.moveToFirst());
            assertEquals(7L, uri == SearchInfo.CONTENT_URI ? new SearchInfo(cursor).lastTime : new HistoryInfo(cursor).getLastTime());
            // A null selection deletes all rows, and a count of 1 shows the table held only this
            // row, which leaves it empty for the next round.
            assertEquals(1, resolver.delete(uri, null, null));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void aUriThatMatchesNoTableFails() {
        resolver.query(Uri.parse("content://" + SearchInfo.AUTHORITY + "/other"), null, null, null, null);
    }
}
