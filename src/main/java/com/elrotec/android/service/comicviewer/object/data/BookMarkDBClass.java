package com.elrotec.android.service.comicviewer.object.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Comic bookmarks in the app's own SQLite database: one row per bookmarked cut of a comic
 * volume. Cursors carry the columns rowid, comic, volume, cut, date in that order; date is
 * "yyyy-MM-dd HH:mm:ss", local time.
 */
public class BookMarkDBClass {
	private static final String TAG = "[BookMarkDBClass]";

	private static final String DATABASE_NAME = "bookmark.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "bookmark";

	public static final String KEY_ROWID = "rowid";
	public static final String KEY_COMIC = "comic";
	public static final String KEY_VOLUME = "volume";
	public static final String KEY_CUT = "cut";
	public static final String KEY_DATE = "date";

	private static final String[] COLUMNS = new String[] { KEY_ROWID, KEY_COMIC, KEY_VOLUME, KEY_CUT, KEY_DATE };

	private static final String TABLE_CREATE = "create table " + TABLE_NAME + " ("
			+ KEY_COMIC + " integer not null, "
			+ KEY_VOLUME + " integer not null, "
			+ KEY_CUT + " integer not null, "
			+ KEY_DATE + " text default (datetime('now','localtime')));";

	private final Context context;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;

	public BookMarkDBClass(Context context) {
		this.context = context;
	}

	public BookMarkDBClass open() throws SQLException {
		dbHelper = new DatabaseHelper(context);
		db = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
		db = null;
	}

	public long createBookMark(int comic, int volume, int cut) {
		ContentValues values = new ContentValues();
		values.put(KEY_COMIC, comic);
		values.put(KEY_VOLUME, volume);
		values.put(KEY_CUT, cut);
		return db.insert(TABLE_NAME, null, values);
	}

	public boolean deleteBookMark(long rowId) {
		return db.delete(TABLE_NAME, KEY_ROWID + " = ?", new String[] { String.valueOf(rowId) }) > 0;
	}

	public boolean deleteBookMark(int comic, int volume, int cut) {
		return db.delete(TABLE_NAME, KEY_COMIC + " = ? and " + KEY_VOLUME + " = ? and " + KEY_CUT + " = ?",
				new String[] { String.valueOf(comic), String.valueOf(volume), String.valueOf(cut) }) > 0;
	}

	/**
	 * Every bookmark of the volume, oldest first.
	 */
	public Cursor fetchAllBookMark(int comic, int volume) {
		return db.query(TABLE_NAME, COLUMNS, KEY_COMIC + " = ? and " + KEY_VOLUME + " = ?",
				new String[] { String.valueOf(comic), String.valueOf(volume) }, null, null, KEY_ROWID + " asc");
	}

	/**
	 * Every bookmark of the volume, oldest first, moved to the first row.
	 */
	public Cursor fetchCountBookMark(int comic, int volume) {
		Cursor cursor = fetchAllBookMark(comic, volume);
		cursor.moveToFirst();
		return cursor;
	}

	/**
	 * The first count bookmarks of the volume, oldest first (newest first when desc), moved to the
	 * first row: (comic, volume, 1, false) gives the oldest one.
	 */
	public Cursor fetchCountBookMark(int comic, int volume, int count, boolean desc) {
		Cursor cursor = db.query(TABLE_NAME, COLUMNS, KEY_COMIC + " = ? and " + KEY_VOLUME + " = ?",
				new String[] { String.valueOf(comic), String.valueOf(volume) }, null, null,
				KEY_ROWID + (desc ? " desc" : " asc"), String.valueOf(count));
		cursor.moveToFirst();
		return cursor;
	}

	/**
	 * The bookmarks of one cut of the volume (empty when the cut has none).
	 */
	public Cursor fetchBookMarkCut(int comic, int volume, int cut) {
		return db.query(TABLE_NAME, COLUMNS, KEY_COMIC + " = ? and " + KEY_VOLUME + " = ? and " + KEY_CUT + " = ?",
				new String[] { String.valueOf(comic), String.valueOf(volume), String.valueOf(cut) }, null, null, null);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(TABLE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
