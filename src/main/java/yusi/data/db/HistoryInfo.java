/*
 * A row of the history or favourite tables, which MyProvider serves. Columns gives the column
 * names that the Cursor constructor reads, so a schema change must update both.
 */
package yusi.data.db;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public class HistoryInfo {
	public static final String AUTHORITY = "com.jufeng.livemv";
	/**
	 * These paths match the ones registered in MyProvider's UriMatcher: history_info is code 2 and
	 * favourite_info is code 3.
	 */
	public static final Uri HISTORY_URI = Uri.parse("content://" + AUTHORITY
			+ "/history_info");
	public static final Uri FAVOURITE_URI = Uri.parse("content://" + AUTHORITY
			+ "/favourite_info");
	public static final class Columns implements BaseColumns{
		private Columns(){}
		
		public static final String  PARENT_ID = "parentId";
		public static final String  PART_ID = "partId";
		public static final String  PARENT_NAME = "parentName";
		public static final String  PART_NAME = "partName";
		public static final String  IMAGE = "image";
		public static final String  LAST_TIME = "lastTime";
		
		
	}
	private String parentId;
	private String partId;
	private String parentName;
	private String partName;
	private String image;
	private long lastTime;
	
	
	
	/**
	 * The argument order is parentId, parentName, partId, partName, which is not the field order,
	 * so callers must not swap the two name arguments.
	 */
	public HistoryInfo(String parentId, String parentName,String partId, String partName, String image,
			long lastTime) {
		super();
		this.parentId = parentId;
		this.partId = partId;
		this.parentName = parentName;
		this.partName = partName;
		this.image = image;
		this.lastTime = lastTime;
	}
	/**
	 * The cursor must sit on a row, and its projection must include all six columns.
	 * getColumnIndex gives -1 for an absent column, and the read then fails.
	 */
	public HistoryInfo(Cursor cursor){
		this.parentId = cursor.getString(cursor.getColumnIndex(Columns.PARENT_ID));
		this.partId = cursor.getString(cursor.getColumnIndex(Columns.PART_ID));
		this.parentName = cursor.getString(cursor.getColumnIndex(Columns.PARENT_NAME));
		this.partName = cursor.getString(cursor.getColumnIndex(Columns.PART_NAME));
		this.image = cursor.getString(cursor.getColumnIndex(Columns.IMAGE));
		this.lastTime = cursor.getLong(cursor.getColumnIndex(Columns.LAST_TIME));
	}
	
	public String getParentId() {
		return parentId;
	}
	
	public String getPartId() {
		return partId;
	}
	public long getLastTime() {
		return lastTime;
	}
	public String getParentName() {
		return parentName;
	}
	public String getPartName() {
		return partName;
	}
	public String getImage() {
		return image;
	}
	@Override
	public String toString() {
		// Leaves out partName and image.
		return "historyInfo [parentId=" + parentId + ", parentName="
				+ parentName +", partId="+partId+
				", lastTime=" + lastTime + "]";
	}
	
}
