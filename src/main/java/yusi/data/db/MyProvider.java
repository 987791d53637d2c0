/*
 * Exposes the history, favourite and search tables through one authority. Each URI path is matched
 * to a code, and DatabaseHelper.getTableName turns that code into a table, so every operation is
 * one table-level SQLite call. All calls open the writable database. Each write notifies the
 * resolver, which reaches cursors registered in query.
 */
package yusi.data.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MyProvider extends ContentProvider {

	private DatabaseHelper dbHelper;
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {
		// The codes 2, 3 and 4 are exactly what getTableName receives. An unregistered path passes
		// UriMatcher.NO_MATCH (-1) instead.
		uriMatcher.addURI(HistoryInfo.AUTHORITY, "history_info",2);
		uriMatcher.addURI(HistoryInfo.AUTHORITY, "favourite_info",3);
		uriMatcher.addURI(HistoryInfo.AUTHORITY, "search_info",4);
	}
	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor cursor = database.query(
				DatabaseHelper.getTableName(uriMatcher.match(uri)), projection,
				selection, selectionArgs, null, null, sortOrder);
		// This ties the cursor to the URI, so the notifyChange calls in insert, update and delete
		// let observers re-query.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * 插入数据不能替换
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentResolver resolver = getContext().getContentResolver();
		long rowId = database.insert(
				DatabaseHelper.getTableName(uriMatcher.match(uri)), null,
				values);
		Uri insertUri = null;
		// SQLiteDatabase.insert returns -1 on failure. In that case the method returns null and
		// sends no notification.
		if (rowId > 0) {
			 insertUri = ContentUris.withAppendedId(uri, rowId);
			resolver.notifyChange(insertUri, null);
		}
		return insertUri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] selectionArgs) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentResolver resolver = getContext().getContentResolver();
		int count = database.update(
				DatabaseHelper.getTableName(uriMatcher.match(uri)), values, where,
				selectionArgs);
		// This notifies even when count is 0 and no row changed.
		resolver.notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String where, String[] selectionArgs) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentResolver resolver = getContext().getContentResolver();
		int count = database.delete(
				DatabaseHelper.getTableName(uriMatcher.match(uri)), where,
				selectionArgs);
		resolver.notifyChange(uri, null);
		return count;
	}

	@Override
	protected void finalize() throws Throwable {
		// dbHelper is still null if onCreate never ran.
		if (dbHelper != null)
			dbHelper.close();

		super.finalize();
	}

}
