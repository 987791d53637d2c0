package yusi;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yusi.data.db.HistoryInfo;
import yusi.data.db.MyProvider;
import yusi.data.info.SearchInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void historyAndFavouriteRowsAreWrittenReadUpdatedAndDeleted() {
        Robolectric.setupContentProvider(MyProvider.class, HistoryInfo.AUTHORITY);
        for (Uri uri : new Uri[]{HistoryInfo.HISTORY_URI, HistoryInfo.FAVOURITE_URI}) {
            ContentValues values = new ContentValues();
            values.put(HistoryInfo.Columns.PARENT_ID, "artist");
            values.put(HistoryInfo.Columns.PART_ID, "v1");
            values.put(HistoryInfo.Columns.LAST_TIME, 5L);
            Uri row = resolver.insert(uri, values);
            assertEquals(uri.getPath(), row.getPath().substring(0, uri.getPath().length()));
            values.put(HistoryInfo.Columns.LAST_TIME, 7L);
            assertEquals(1, resolver.update(uri, values, "partId=?", new String[]{"v1"}));
            Cursor cursor = resolver.query(uri, null, null, null, null);
            assertTrue(cursor.moveToFirst());
            HistoryInfo info = new HistoryInfo(cursor);
            assertEquals("artist v1 7", info.getParentId() + " " + info.getPartId() + " " + info.getLastTime());
            assertEquals(1, resolver.delete(uri, null, null));
        }
    }

    @Test
    public void searchInsertNotifiesObserversAndUnknownUriFails() {
        Robolectric.setupContentProvider(MyProvider.class, SearchInfo.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put(SearchInfo.Columns.NAME, "love");
        values.put(SearchInfo.Columns.TYPE, SearchInfo.TYPE_ONE);
        Uri row = resolver.insert(SearchInfo.CONTENT_URI, values);
        assertEquals(row, shadowOf(resolver).getNotifiedUris().get(0).uri);
        Cursor cursor = resolver.query(SearchInfo.CONTENT_URI, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("love " + SearchInfo.TYPE_ONE, new SearchInfo(cursor).name + " " + new SearchInfo(cursor).type);
        try {
            resolver.query(Uri.parse("content://" + SearchInfo.AUTHORITY + "/other"), null, null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
