/*
 * Keeps a local SQLite library of saved comic volumes (type 0) and novel volumes (type 1) in one
 * table, mylibrary, and offers upsert, insert-if-absent sync, filtered and grouped listing,
 * single-row lookup, neighbour-flag updates and deletion over it. A static singleton from
 * getInstance holds a SQLiteOpenHelper built by open, which picks either an app-private database
 * name or a file under external storage. Every operation first stores a handle from the helper in
 * the shared bookMarkDb field, works through it, and calls close in its finally block, so open
 * must run before any operation and a handle never lives past one call. Comic rows are matched by
 * tidx, volumeNum and gidx, and novel rows by cidx and volumeNum. The helper's onUpgrade adds the
 * columns introduced up to version 5.
 */
package com.elrotec.android.service.comicviewer.object.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.text.TextUtils;

import com.elrotec.android.service.comicviewer.data.CartoonInfoReqData;
import com.elrotec.android.service.comicviewer.message.ComicResMessage;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.zzangnovel.data.NovelInfoReqData;
import com.elrotec.android.zzangnovel.message.NovelResMessage;
import com.oblelor.master.BuildConfig;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyLibraryExternalDBClass {
	/**
	 * Context handed to the helper in open; it is kept for the instance's lifetime because a
	 * helper is only built on the first open call.
	 */
	private final Context bookMarkContext;

	/**
	 * Relative database name used when open is called with isInternalStorage true;
	 * SQLiteOpenHelper resolves a bare name inside the app's own database directory.
	 */
	private static final String DATABASE_NAME_INTERNAL = "MED.zzngd";
	/**
	 * File name joined to the external storage root and BuildConfig.APPTYPE.FOLDER_NAME when open
	 * is called with isInternalStorage false; the same full path is also written to the debug log
	 * in the novel lookup.
	 */
	public static final String DATABASE_NAME = ".MED.toond";
	/**
	 * Schema version handed to SQLiteOpenHelper. Raising it makes the helper call onUpgrade with
	 * the stored version, so each increase needs a matching oldVersion step there and the same
	 * column in MYLIBRARY_TABLE_CREATE.
	 */
	private static final int DATABASE_VERSION = 5;

	private static final String TAG = "[MyLibraryExternalDBClass]";
	public static String DATABASE_PATH;

	/**
	 * Column names shared by the create statement, the ContentValues written in the insert and
	 * update methods, and every cursor.getColumnIndex lookup, so one constant keeps all three uses
	 * in step.
	 */
	public static final String KEY_DBID = "dbid";
	public static final String KEY_CIDX = "cidx";
	public static final String KEY_VIDX = "vidx";
	public static final String KEY_GIDX = "gidx";
	public static final String KEY_TIDX = "tidx";
	public static final String KEY_TITLE = "title";
	public static final String KEY_TITLESUB = "titleSub";
	public static final String KEY_VOLUME_NUM = "volumeNum";
	/**
	 * Column volume_img, the last one appended by onUpgrade (for stored versions 4 and below) and
	 * the last one in the create statement.
	 */
	public static final String KEY_VOLUMN_IMG = "volume_img";
	public static final String KEY_DEFAULTURL = "defaultUrl";
	public static final String KEY_AGENCYCOMPANYIDX = "agencyCompanyIdx";
	public static final String KEY_LICENSECOMPANYIDX = "licenseCompanyIdx";
	public static final String KEY_STARTCUT = "startCut";
	public static final String KEY_ENDCUT = "endCut";
	public static final String KEY_FILEFORMAT = "fileFormat";
	public static final String KEY_WRITERDOC = "writerDoc";
	public static final String KEY_WRITERIMG = "writerImg";
	public static final String KEY_TASTERPAGE = "tasterPage";
	public static final String KEY_VIEWERTYPE = "viewerType";
	public static final String KEY_BEFORVOLUMEIDX = "beforVolumeIdx";
	public static final String KEY_BEFORFREEYN = "beforFreeYn";
	public static final String KEY_BEFORPRICE = "beforPrice";
	public static final String KEY_BEFORBUYYN = "beforBuyYn";
	public static final String KEY_AFTERVOLUMEIDX = "afterVolumeIdx";
	public static final String KEY_AFTERFREEYN = "afterFreeYn";
	public static final String KEY_AFTERPRICE = "afterPrice";
	public static final String KEY_AFTERBUYYN = "afterBuyYn";
	public static final String KEY_DOWNLOADCOUNT = "downloadCount";
	public static final String KEY_DOWNLOADREGDATE = "downloadRegDate";
	public static final String KEY_DOWNLOADAPPDATE = "downloadAppDate";
	public static final String KEY_DOWNLOADENDDATE = "downloadEndDate";
	public static final String KEY_MONTHLYYN = "monthlyYn";

	public static final String KEY_GENRENAME = "genreName";
	public static final String KEY_SUBGENRENAME = "subGenreName";
	public static final String KEY_FILENAME = "fileName";
	public static final String KEY_AGENCYNAME = "agencyName";
	public static final String KEY_ADULTYN = "adultYN";
	public static final String KEY_VIEWDATE = "viewDate";

    /**
     * Discriminator column: the comic writers store 0 and the novel writers store 1, and most
     * lookups add a type condition so comic and novel rows with equal indexes stay apart.
     */
    public static final String KEY_TYPE = "type";
	public static final String KEY_THUMBNAILURL = "thumbnailUrl";
	public static final String KEY_MAGAZINEYN = "magazineYn";
	public static final String KEY_EPUB_YN = "epub_yn";

	private static final String MYLIBRARY_TABLE_NAME = "mylibrary";
	/**
	 * Full current schema used by onCreate for a new file; it already contains thumbnailUrl,
	 * magazineYn, epub_yn and volume_img, which onUpgrade adds to older files, so both paths end
	 * with the same columns. downloadRegDate and viewDate default to the local current time, the
	 * buy flags, monthlyYn, magazineYn and epub_yn default to 'N', and tasterPage, beforVolumeIdx
	 * and afterVolumeIdx are not null with no default, so every insert has to supply them.
	 */
	private static final String MYLIBRARY_TABLE_CREATE = "create table "
			+ MYLIBRARY_TABLE_NAME + " (" + KEY_DBID
			+ " integer primary key autoincrement, " + KEY_TYPE
			+ " integer not null, " + KEY_TIDX + " integer default '', "
			+ KEY_CIDX + " integer not null, " + KEY_VIDX
			+ " integer not null, " + KEY_GIDX + " integer, " + KEY_TITLE
			+ " text not null, " + KEY_TITLESUB + " text not null, "
			+ KEY_VOLUME_NUM + " text not null, "
			+ KEY_DEFAULTURL + " text default '', "
			+ KEY_AGENCYCOMPANYIDX + " integer default '', "
			+ KEY_LICENSECOMPANYIDX + " integer default '', "
			+ KEY_STARTCUT + " integer default 0, " + KEY_ENDCUT
			+ " integer default 0, " + KEY_FILEFORMAT + " text default '', "
			+ KEY_WRITERDOC + " text default '', " + KEY_WRITERIMG
			+ " text default '', " + KEY_TASTERPAGE + " integer not null, "
			+ KEY_VIEWERTYPE + " text default '', "
			+ KEY_BEFORVOLUMEIDX + " integer not null, "
			+ KEY_BEFORFREEYN + " text default '', " + KEY_BEFORPRICE
			+ " text default '', " + KEY_BEFORBUYYN
			+ " text default 'N', " + KEY_AFTERVOLUMEIDX
			+ " integer not null, " + KEY_AFTERFREEYN
			+ " text default '', " + KEY_AFTERPRICE
			+ " text default '', " + KEY_AFTERBUYYN
			+ " text default 'N', " + KEY_DOWNLOADCOUNT
			+ " integer default 0, " + KEY_DOWNLOADREGDATE
			+ " text default (datetime('now','localtime')), "
			+ KEY_DOWNLOADAPPDATE + " text default '', "
			+ KEY_DOWNLOADENDDATE + " text default '', "
			+ KEY_MONTHLYYN + " text default 'N', "
			+ KEY_GENRENAME + " text default '', "
			+ KEY_SUBGENRENAME + " text default '', "
			+ KEY_FILENAME + " text default '', "
			+ KEY_AGENCYNAME + " text default '', "
			+ KEY_ADULTYN + " text default '',"
			+ KEY_VIEWDATE + " text default (datetime('now','localtime')),"
			+ KEY_THUMBNAILURL+" text default '',"
			+KEY_MAGAZINEYN+" text default 'N', "
			+ KEY_EPUB_YN+" text default 'N' , "
			+ KEY_VOLUMN_IMG +" text default '' ); ";

	/**
	 * Storage mode of the most recent open call; the two-argument getInstance compares against it
	 * to decide whether the singleton must be rebuilt on the other database file.
	 */
	private static boolean isInternalStorage;

	/**
	 * Shared instance; dbClose resets it to null so the next getInstance call builds a fresh one.
	 */
	private static MyLibraryExternalDBClass instance;

	/**
	 * Returns the shared instance, creating it without calling open, so a caller that receives a
	 * freshly created instance must call open before any query. When an instance already exists,
	 * the given context is ignored.
	 */
	public static MyLibraryExternalDBClass getInstance(Context context) {
		if (instance == null) {
			instance = new MyLibraryExternalDBClass(context);
		}
		return instance;
	}

	/**
	 * Returns an opened shared instance for the requested storage mode. Example: with an instance
	 * opened on internal storage, a call with false closes it through dbClose, builds a new
	 * instance and opens it on the external path; a call with true returns the existing instance
	 * unchanged.
	 */
	public static MyLibraryExternalDBClass getInstance(Context context, boolean isInternalStorage) {
		if (instance == null) {
			instance = new MyLibraryExternalDBClass(context);
			instance.open(isInternalStorage);
		} else if (MyLibraryExternalDBClass.isInternalStorage != isInternalStorage) {
			instance.dbClose();
			instance = new MyLibraryExternalDBClass(context);
			instance.open(isInternalStorage);
		}
		return instance;
	}

	/**
	 * Helper created by open; it is null until then and again after dbClose, and every data method
	 * dereferences it.
	 */
	private DatabaseHelper bookMarkDbHelper;
	/**
	 * Handle for the current operation; each method sets it from the helper and close clears it,
	 * so it is not held between calls. getScoreData also reads it and relies on the caller having
	 * set it.
	 */
	private SQLiteDatabase bookMarkDb;

	/**
	 * Only stores the context; no database work happens until open.
	 */
	public MyLibraryExternalDBClass(Context context) {
		this.bookMarkContext = context;
	}

	/**
	 * Builds the helper on the first call for this instance and records the mode in the static
	 * flag; later calls return this unchanged even with a different flag, so switching storage
	 * goes through dbClose or the two-argument getInstance. Creating the helper does not touch the
	 * file, which is created or upgraded on the first getReadableDatabase or getWritableDatabase.
	 */
	public MyLibraryExternalDBClass open(boolean isInternalStorage) throws SQLException {
		if (bookMarkDbHelper == null) {
			MyLibraryExternalDBClass.isInternalStorage = isInternalStorage;
			if (isInternalStorage) {
				bookMarkDbHelper = new DatabaseHelper(bookMarkContext, DATABASE_NAME_INTERNAL);
			} else {
				// Absolute path: external storage root, then BuildConfig.APPTYPE.FOLDER_NAME, then
				// DATABASE_NAME, joined with the platform separator.
				bookMarkDbHelper = new DatabaseHelper(bookMarkContext, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + BuildConfig.APPTYPE.FOLDER_NAME + File.separator + DATABASE_NAME);
			}
		}
		return this;
	}

	/**
	 * Closes the per-call handle but keeps the helper, so the next operation can fetch a handle
	 * again; every data method calls this in finally.
	 */
	public void close() {
		if (bookMarkDb != null) {
			bookMarkDb.close();
		}
		bookMarkDb = null;
	}

	/**
	 * Full teardown: closes the handle and the helper and clears the singleton, so the next
	 * getInstance builds a new instance and, in the two-argument form, opens it.
	 */
	public void dbClose() {
		if (bookMarkDb != null) {
			bookMarkDb.close();
		}
		if (bookMarkDbHelper != null) {
			bookMarkDbHelper.close();
		}
		bookMarkDbHelper = null;
		bookMarkDb = null;
		instance = null;
	}

	/**
	 * Saves a comic volume: it updates the matching type-0 row when one exists and otherwise
	 * inserts one. Returns 0 after an update, the new row id after an insert (the platform insert
	 * gives -1 when it fails), and -1 when anything throws; the long result is narrowed to int.
	 */
	public int iMyLibraryT(ComicResMessage comicResMessage) {
		long retVal = -1;
		try {
			bookMarkDb = bookMarkDbHelper.getWritableDatabase();

			// Key for comic rows: tidx, volumeNum and gidx are bound as arguments and type 0 is a
			// literal. The same where string and arguments feed both the existence count and the
			// update, so the update touches exactly the rows that were counted.
			String where = KEY_TIDX + " = ? ";
			where += " and " + KEY_VOLUME_NUM + " = ? ";
			where += " and " + KEY_GIDX + " = ? ";
			where += " and " + KEY_TYPE + " = 0";
			String[] whereArgs = new String[] {
					String.valueOf(comicResMessage.getTIdx()),
					String.valueOf(comicResMessage.getVolumeNum()),
					String.valueOf(comicResMessage.getCartoonGenreIdx()) };

			int cnt = 0;

			// Counts matching rows; any count above zero selects the update branch, so a key held
			// by several rows updates all of them.
			cnt = getScoreData("select * from " + MYLIBRARY_TABLE_NAME + " where " + where, whereArgs);

			if (cnt > 0) { // update
				LogUtil.log("iMyLibraryT::if::comicResMessage.getDownloadRegDate() = "+comicResMessage.getDownloadRegDate());
				LogUtil.log("iMyLibraryT::if::comicResMessage.getDownloadAppDate()= "+comicResMessage.getDownloadAppDate());
				LogUtil.log("iMyLibraryT::if::comicResMessage.getDownloadEndDate() = "+comicResMessage.getDownloadEndDate());

				ContentValues myLibrarys = new ContentValues();
				// Double quote characters are removed from the title before it is stored, e.g. Say
				// "Hi" becomes Say Hi; both insert branches and the sync inserts do the same.
				myLibrarys.put(KEY_TITLE, comicResMessage.getTitle().replace("\"", ""));
				myLibrarys.put(KEY_TITLESUB, comicResMessage.getTitleSub());
				// The update leaves type, tidx, cidx, gidx and volumeNum as stored; only
				// descriptive, pricing, date and view fields change.
				myLibrarys.put(KEY_VIDX, comicResMessage.getVolumeIdx());
				myLibrarys.put(KEY_DEFAULTURL, comicResMessage.getDefaultUrl());
				myLibrarys.put(KEY_AGENCYCOMPANYIDX, comicResMessage.getAgencyCompanyIdx());
				myLibrarys.put(KEY_LICENSECOMPANYIDX, comicResMessage.getLicenseCompanyIdx());
				myLibrarys.put(KEY_STARTCUT, comicResMessage.getStartCut());
				myLibrarys.put(KEY_ENDCUT, comicResMessage.getEndCut());
				myLibrarys.put(KEY_FILEFORMAT, comicResMessage.getImgFormat());
				myLibrarys.put(KEY_WRITERDOC, comicResMessage.getWriterDoc());
				myLibrarys.put(KEY_WRITERIMG, comicResMessage.getWriterImg());
				myLibrarys.put(KEY_TASTERPAGE, comicResMessage.getTasterPage());
				myLibrarys.put(KEY_VIEWERTYPE, comicResMessage.getViewerType());
				myLibrarys.put(KEY_BEFORVOLUMEIDX, comicResMessage.getBeforVolumeIdx());
				myLibrarys.put(KEY_BEFORFREEYN, comicResMessage.getBeforFreeYn());
				myLibrarys.put(KEY_BEFORPRICE, comicResMessage.getBeforPrice());
				myLibrarys.put(KEY_BEFORBUYYN, comicResMessage.getBeforBuyYn());
				myLibrarys.put(KEY_AFTERVOLUMEIDX, comicResMessage.getAfterVolumeIdx());
				myLibrarys.put(KEY_AFTERFREEYN, comicResMessage.getAfterFreeYn());
				myLibrarys.put(KEY_AFTERPRICE, comicResMessage.getAfterPrice());
				myLibrarys.put(KEY_AFTERBUYYN, comicResMessage.getAfterBuyYn());
				myLibrarys.put(KEY_MONTHLYYN, comicResMessage.getMonthlyYn());

				// A date of "-1" keeps the stored value; any other value is rewritten by dateForm
				// before it replaces the column.
				if(!comicResMessage.getDownloadRegDate().equals("-1"))
					myLibrarys.put(KEY_DOWNLOADREGDATE, dateForm(comicResMessage.getDownloadRegDate()));
				if(!comicResMessage.getDownloadAppDate().equals("-1"))
					myLibrarys.put(KEY_DOWNLOADAPPDATE, dateForm(comicResMessage.getDownloadAppDate()));
				if(!comicResMessage.getDownloadEndDate().equals("-1"))
					myLibrarys.put(KEY_DOWNLOADENDDATE, dateForm(comicResMessage.getDownloadEndDate()));
				myLibrarys.put(KEY_DOWNLOADCOUNT, comicResMessage.getDownloadCount());

				// viewDate is reset to the current view time on every save, which moves the row to
				// the front of the viewDate-descending listings.
				myLibrarys.put(KEY_VIEWDATE, StringUtils.getViewNowDateTime());
				myLibrarys.put(KEY_THUMBNAILURL, comicResMessage.getThumbnailUrl());
				myLibrarys.put(KEY_MAGAZINEYN, comicResMessage.getMagazineYn());
				myLibrarys.put(KEY_VOLUMN_IMG, comicResMessage.getVolume_img());

				bookMarkDb.update(MYLIBRARY_TABLE_NAME, myLibrarys, where, whereArgs);
				retVal = 0;
			} else { // insert
				LogUtil.log("iMyLibraryT::else::comicResMessage.getDownloadRegDate() = "+comicResMessage.getDownloadRegDate());
				LogUtil.log("iMyLibraryT::else::comicResMessage.getDownloadAppDate()= "+comicResMessage.getDownloadAppDate());
				LogUtil.log("iMyLibraryT::else::comicResMessage.getDownloadEndDate() = "+comicResMessage.getDownloadEndDate());
				ContentValues myLibrarys = new ContentValues();

				// Type 0 marks the row as a comic for every type-filtered query.
				myLibrarys.put(KEY_TYPE, 0);
				myLibrarys.put(KEY_TIDX, comicResMessage.getTIdx());
				myLibrarys.put(KEY_CIDX, comicResMessage.getComicIdx());
				myLibrarys.put(KEY_VIDX, comicResMessage.getVolumeIdx());
				myLibrarys.put(KEY_GIDX, comicResMessage.getCartoonGenreIdx());

				myLibrarys.put(KEY_TITLE, comicResMessage.getTitle().replace("\"", ""));
				myLibrarys.put(KEY_TITLESUB, comicResMessage.getTitleSub());
				myLibrarys.put(KEY_VOLUME_NUM, comicResMessage.getVolumeNum());
				myLibrarys.put(KEY_DEFAULTURL, comicResMessage.getDefaultUrl());
				myLibrarys.put(KEY_AGENCYCOMPANYIDX,comicResMessage.getAgencyCompanyIdx());
				myLibrarys.put(KEY_LICENSECOMPANYIDX,comicResMessage.getLicenseCompanyIdx());
				myLibrarys.put(KEY_STARTCUT, comicResMessage.getStartCut());
				myLibrarys.put(KEY_ENDCUT, comicResMessage.getEndCut());
				myLibrarys.put(KEY_FILEFORMAT, comicResMessage.getImgFormat());
				myLibrarys.put(KEY_WRITERDOC, comicResMessage.getWriterDoc());
				myLibrarys.put(KEY_WRITERIMG, comicResMessage.getWriterImg());
				myLibrarys.put(KEY_TASTERPAGE, comicResMessage.getTasterPage());
				myLibrarys.put(KEY_VIEWERTYPE, comicResMessage.getViewerType());
				myLibrarys.put(KEY_BEFORVOLUMEIDX, comicResMessage.getBeforVolumeIdx());
				myLibrarys.put(KEY_BEFORFREEYN, comicResMessage.getBeforFreeYn());
				myLibrarys.put(KEY_BEFORPRICE, comicResMessage.getBeforPrice());
				myLibrarys.put(KEY_BEFORBUYYN, comicResMessage.getBeforBuyYn());
				myLibrarys.put(KEY_AFTERVOLUMEIDX, comicResMessage.getAfterVolumeIdx());
				myLibrarys.put(KEY_AFTERFREEYN, comicResMessage.getAfterFreeYn());
				myLibrarys.put(KEY_AFTERPRICE, comicResMessage.getAfterPrice());
				myLibrarys.put(KEY_AFTERBUYYN, comicResMessage.getAfterBuyYn());

				myLibrarys.put(KEY_MONTHLYYN, comicResMessage.getMonthlyYn());
				myLibrarys.put(KEY_DOWNLOADCOUNT, comicResMessage.getDownloadCount());
				myLibrarys.put(KEY_DOWNLOADREGDATE, dateForm(comicResMessage.getDownloadRegDate()));
				myLibrarys.put(KEY_DOWNLOADAPPDATE, dateForm(comicResMessage.getDownloadAppDate()));
				myLibrarys.put(KEY_DOWNLOADENDDATE, dateForm(comicResMessage.getDownloadEndDate()));

				myLibrarys.put(KEY_VIEWDATE, StringUtils.getViewNowDateTime());
				myLibrarys.put(KEY_THUMBNAILURL, comicResMessage.getThumbnailUrl());
				myLibrarys.put(KEY_MAGAZINEYN, comicResMessage.getMagazineYn());
				myLibrarys.put(KEY_VOLUMN_IMG, comicResMessage.getVolume_img());

				retVal = bookMarkDb.insert(MYLIBRARY_TABLE_NAME, null,myLibrarys);
			}
		} catch (Exception e) {
			retVal = -1;
		} finally {
			close();
		}
		return (int) retVal;
	}

	/**
	 * Saves a novel volume with the same update-or-insert flow and return codes as the comic
	 * version, then marks the purchase flags and prices of the neighbouring volumes. Its key is
	 * cidx (taken from getNovelIdx), volumeNum and type 1; gidx is not part of it.
	 */
	public int iMyLibraryT(NovelResMessage novelResMessage) {
		long retVal = -1;
		try {
			bookMarkDb = bookMarkDbHelper.getWritableDatabase();

			// Novel key: cidx and volumeNum are bound and type 1 is a literal; the same string and
			// arguments are reused for the count and the update.
			String where = KEY_CIDX + " = ? ";
			where += " and " + KEY_VOLUME_NUM + " = ? ";
			where += " and " + KEY_TYPE + " = 1";
			String[] whereArgs = new String[] {
					String.valueOf(novelResMessage.getNovelIdx()),
					String.valueOf(novelResMessage.getVolumeNum()) };

			int cnt = 0;

			cnt = getScoreData("select * from " + MYLIBRARY_TABLE_NAME + " where " + where, whereArgs);

			if (cnt > 0) { // update
				ContentValues myLibrarys = new ContentValues();
				myLibrarys.put(KEY_TITLE, novelResMessage.getTitle().replace("\"", ""));
				myLibrarys.put(KEY_TITLESUB, novelResMessage.getTitleSub());
				myLibrarys.put(KEY_VIDX, novelResMessage.getVolumeIdx());
				// The writer name goes into the writerDoc column, and the novel lookup reads it
				// back from there into setWriterName.
				myLibrarys.put(KEY_WRITERDOC, novelResMessage.getWriterName());
				myLibrarys.put(KEY_GENRENAME, novelResMessage.getGenreName());
				myLibrarys.put(KEY_SUBGENRENAME, novelResMessage.getSubGenreName());
				myLibrarys.put(KEY_DEFAULTURL, novelResMessage.getDefaultUrl());
				myLibrarys.put(KEY_FILENAME, novelResMessage.getFileName());
				myLibrarys.put(KEY_FILEFORMAT, novelResMessage.getFileFormat());
				myLibrarys.put(KEY_TASTERPAGE, novelResMessage.getTasterPage());
				myLibrarys.put(KEY_AGENCYNAME, novelResMessage.getAgencyName());
				myLibrarys.put(KEY_ADULTYN, novelResMessage.getAdultYn());
				myLibrarys.put(KEY_BEFORVOLUMEIDX, novelResMessage.getBeforVolumeIdx());
				myLibrarys.put(KEY_BEFORFREEYN, novelResMessage.getBeforFreeYn());
				myLibrarys.put(KEY_BEFORPRICE, novelResMessage.getBeforPrice());
				myLibrarys.put(KEY_BEFORBUYYN, novelResMessage.getBeforBuyYn());
				myLibrarys.put(KEY_AFTERVOLUMEIDX, novelResMessage.getAfterVolumeIdx());
				myLibrarys.put(KEY_AFTERFREEYN, novelResMessage.getAfterFreeYn());
				myLibrarys.put(KEY_AFTERPRICE, novelResMessage.getAfterPrice());

				// "-1" keeps the stored date; other values are stored as given, with no dateForm
				// conversion anywhere in this method.
				if (!novelResMessage.getDownloadRegDate().equals("-1")) {
					myLibrarys.put(KEY_DOWNLOADREGDATE, novelResMessage.getDownloadRegDate());
				}
				if (!novelResMessage.getDownloadAppDate().equals("-1")) {
					myLibrarys.put(KEY_DOWNLOADAPPDATE, novelResMessage.getDownloadAppDate());
				}
				if (!novelResMessage.getDownloadEndDate().equals("-1")) {
					myLibrarys.put(KEY_DOWNLOADENDDATE, novelResMessage.getDownloadEndDate());
				}

				myLibrarys.put(KEY_AFTERBUYYN, novelResMessage.getAfterBuyYn());
				myLibrarys.put(KEY_VIEWDATE, StringUtils.getViewNowDateTime());
				myLibrarys.put(KEY_THUMBNAILURL, novelResMessage.getThumbnailUrl());
				myLibrarys.put(KEY_EPUB_YN, novelResMessage.get_epub_yn());

				bookMarkDb.update(MYLIBRARY_TABLE_NAME, myLibrarys, where, whereArgs);
				retVal = 0;
			} else { // insert
				ContentValues myLibrarys = new ContentValues();

				// Type 1 marks the row as a novel; tidx and gidx are not set, so they take their
				// column defaults.
				myLibrarys.put(KEY_TYPE, 1);
				myLibrarys.put(KEY_CIDX, novelResMessage.getNovelIdx());
				myLibrarys.put(KEY_VIDX, novelResMessage.getVolumeIdx());

				myLibrarys.put(KEY_TITLE, novelResMessage.getTitle().replace("\"", ""));
				myLibrarys.put(KEY_TITLESUB, novelResMessage.getTitleSub());
				myLibrarys.put(KEY_VOLUME_NUM, novelResMessage.getVolumeNum());
				myLibrarys.put(KEY_WRITERDOC, novelResMessage.getWriterName());
				myLibrarys.put(KEY_GENRENAME, novelResMessage.getGenreName());
				myLibrarys.put(KEY_SUBGENRENAME, novelResMessage.getSubGenreName());
				myLibrarys.put(KEY_DEFAULTURL, novelResMessage.getDefaultUrl());
				myLibrarys.put(KEY_FILENAME, novelResMessage.getFileName());
				myLibrarys.put(KEY_FILEFORMAT, novelResMessage.getFileFormat());
				myLibrarys.put(KEY_TASTERPAGE, novelResMessage.getTasterPage());
				myLibrarys.put(KEY_AGENCYNAME, novelResMessage.getAgencyName());
				myLibrarys.put(KEY_ADULTYN, novelResMessage.getAdultYn());
				myLibrarys.put(KEY_BEFORVOLUMEIDX, novelResMessage.getBeforVolumeIdx());
				myLibrarys.put(KEY_BEFORFREEYN, novelResMessage.getBeforFreeYn());
				myLibrarys.put(KEY_BEFORPRICE, novelResMessage.getBeforPrice());
				myLibrarys.put(KEY_BEFORBUYYN, novelResMessage.getBeforBuyYn());
				myLibrarys.put(KEY_AFTERVOLUMEIDX, novelResMessage.getAfterVolumeIdx());
				myLibrarys.put(KEY_AFTERFREEYN, novelResMessage.getAfterFreeYn());
				myLibrarys.put(KEY_AFTERPRICE, novelResMessage.getAfterPrice());
				myLibrarys.put(KEY_AFTERBUYYN, novelResMessage.getAfterBuyYn());

				myLibrarys.put(KEY_DOWNLOADREGDATE, novelResMessage.getDownloadRegDate());
				myLibrarys.put(KEY_DOWNLOADAPPDATE, novelResMessage.getDownloadAppDate());
				myLibrarys.put(KEY_DOWNLOADENDDATE, novelResMessage.getDownloadEndDate());

				myLibrarys.put(KEY_VIEWDATE, StringUtils.getViewNowDateTime());
				myLibrarys.put(KEY_THUMBNAILURL, novelResMessage.getThumbnailUrl());
				myLibrarys.put(KEY_EPUB_YN, novelResMessage.get_epub_yn());

				retVal = bookMarkDb.insert(MYLIBRARY_TABLE_NAME, null, myLibrarys);
			}

			// Runs after the upsert on the same handle and before close, and locates neighbours by
			// vidx rather than volumeNum. Example: saving a volume whose beforVolumeIdx is 11 and
			// afterVolumeIdx is 13 sets afterBuyYn 'Y' and afterPrice to getSmartPrice() on the
			// row with vidx 11, and beforBuyYn 'Y' with the same price as beforPrice on the row
			// with vidx 13. A neighbour that is not stored is simply not updated.
			try{
				// 이전권, 다음권의 구매 여부와 가격 업데이트
				String volumeWhere = KEY_CIDX + " = ? and " + KEY_VIDX + " = ? and " + KEY_TYPE + " = 1";

				// "-1" means there is no previous volume, so no update is issued; the next-volume
				// block below uses the same rule.
				if(!novelResMessage.getBeforVolumeIdx().equals("-1")){

					ContentValues beforValues = new ContentValues();
					beforValues.put(KEY_AFTERBUYYN, "Y");
					beforValues.put(KEY_AFTERPRICE, String.valueOf(novelResMessage.getSmartPrice()));

					String[] volumeArgs = new String[] {
							String.valueOf(novelResMessage.getNovelIdx()),
							String.valueOf(novelResMessage.getBeforVolumeIdx()) };
					if(BuildConfig.LOGING) LogUtil.d(TAG,"iMyLibraryT::이전권을 찾아 정보 업데이트::"+volumeWhere+", "+beforValues);
					bookMarkDb.update(MYLIBRARY_TABLE_NAME, beforValues, volumeWhere, volumeArgs);
				}

				if(!novelResMessage.getAfterVolumeIdx().equals("-1")){

					ContentValues afterValues = new ContentValues();
					afterValues.put(KEY_BEFORBUYYN, "Y");
					afterValues.put(KEY_BEFORPRICE, String.valueOf(novelResMessage.getSmartPrice()));

					String[] volumeArgs = new String[] {
							String.valueOf(novelResMessage.getNovelIdx()),
							String.valueOf(novelResMessage.getAfterVolumeIdx()) };
					if(BuildConfig.LOGING) LogUtil.d(TAG,"iMyLibraryT::다음권을 찾아 정보 업데이트::"+volumeWhere+", "+afterValues);
					bookMarkDb.update(MYLIBRARY_TABLE_NAME, afterValues, volumeWhere, volumeArgs);
				}
			}catch(Exception e){
				LogUtil.e(TAG, e.toString());
			}

		} catch (Exception e) {
			// Exceptions outside the inner neighbour block give -1; finally closes the handle in
			// every case.
			retVal = -1;
		} finally {
			close();
		}
		return (int) retVal;
	}

	/*
	 * 쿼리 결과의 행 수를 반환한다.
	 */
	public int getScoreData(String aSQL) {
		// Counts the rows returned by a query without bound arguments, using the handle the caller
		// already stored in bookMarkDb; it fetches no handle itself, so bookMarkDb must be set
		// first, as isMyLibraryTData does.
		Cursor cursor = bookMarkDb.rawQuery(aSQL, null);
		int cnt = cursor.getCount();
		cursor.close();
		return cnt;

	}

	/**
	 * Same count with bound arguments; the upsert and sync methods call it on the writable handle
	 * they have just fetched, before any write.
	 */
	private int getScoreData(String aSQL, String[] selectionArgs) {
		Cursor cursor = bookMarkDb.rawQuery(aSQL, selectionArgs);
		int cnt = cursor.getCount();
		cursor.close();
		return cnt;
	}

	/**
	 * Lists full rows. chType -1 or lower lists both types, while 0 or 1 filters on type. lineType
	 * null or "0" gives descending order and any other text ascending. The search text is applied
	 * only for sort 1 (title) and sort 2 (writerDoc or writerImg); sort 0 ignores it, and a sort
	 * other than 0, 1 or 2 adds neither a search filter nor an order clause.
	 */
	public ArrayList<MyLibraryData> sMyLibrary(int chType, int sort, String searchText, String lineType) {

		ArrayList<MyLibraryData> mylibraryData = new ArrayList<MyLibraryData>();
		Cursor cursor = null;

		String sortType = " desc";
		if (lineType != null && !lineType.equals("0")) {
			sortType = " asc";
		}

		StringBuffer strBuff = new StringBuffer();
		strBuff.append("select * ");
		// "1 = 1" is always true, which lets each optional filter be appended with a leading " and
		// ".
		strBuff.append(" from " + MYLIBRARY_TABLE_NAME + " where 1 = 1");
		if (chType > -1) {
			strBuff.append(" and " + KEY_TYPE + " = "
					+ chType + " ");
		}
		if (!TextUtils.isEmpty(searchText)) {
			// Single quotes are doubled so the text stays inside the quoted LIKE literal, e.g.
			// it's becomes it''s; % and _ in the text still act as LIKE wildcards.
			String escapedText = searchText.replace("'", "''");
			switch(sort){
				case 1:
					strBuff.append(" and " + KEY_TITLE + " like '%"
							+ escapedText + "%' ");
					break;
				case 2:
					strBuff.append(" and (" + KEY_WRITERDOC + " like '%"
							+ escapedText + "%' ");

					strBuff.append(" or " + KEY_WRITERIMG + " like '%"
							+ escapedText + "%') ");

					break;
			}

		}

		// Order clause: 0 by viewDate, 1 by title then volumeNum, 2 by writerDoc then title and
		// volumeNum; only the first key follows lineType. volumeNum is a text column, so it
		// compares as text here.
		switch (sort) {
			case 0:
				strBuff.append(" order by " + KEY_VIEWDATE + sortType);
				break;
			case 1:
				strBuff.append(" order by " + KEY_TITLE + sortType + ", "+ KEY_VOLUME_NUM + " asc");
				break;
			case 2:
				strBuff.append(" order by " + KEY_WRITERDOC + sortType + ","+ KEY_TITLE + " asc  , "+ KEY_VOLUME_NUM + "  asc");
				break;
		}

		try {
			// Exceptions are logged and the list built so far is returned, possibly empty, so a
			// database that cannot be opened looks like an empty library to the caller.
			bookMarkDb = bookMarkDbHelper.getReadableDatabase();
			cursor = bookMarkDb.rawQuery(strBuff.toString(), null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					MyLibraryData mylibrarydata = new MyLibraryData();
					// Columns are looked up by name on each row, so the mapping does not depend on
					// the column order in the table.
					mylibrarydata.setDbid(cursor.getInt(cursor
							.getColumnIndex(KEY_DBID)));
					mylibrarydata.setType(cursor.getInt(cursor
							.getColumnIndex(KEY_TYPE)));
					mylibrarydata.setTidx(cursor.getInt(cursor
							.getColumnIndex(KEY_TIDX)));
					mylibrarydata.setCidx(cursor.getInt(cursor
							.getColumnIndex(KEY_CIDX)));
					mylibrarydata.setVidx(cursor.getInt(cursor
							.getColumnIndex(KEY_VIDX)));
					mylibrarydata.setGidx(cursor.getInt(cursor
							.getColumnIndex(KEY_GIDX)));
					mylibrarydata.setTitle(cursor.getString(cursor
							.getColumnIndex(KEY_TITLE)));
					mylibrarydata.setTitleSub(cursor.getString(cursor
							.getColumnIndex(KEY_TITLESUB)));
					mylibrarydata.setVolumeNum(cursor.getString(cursor
							.getColumnIndex(KEY_VOLUME_NUM)));
					mylibrarydata.setDefaultUrl(cursor.getString(cursor
							.getColumnIndex(KEY_DEFAULTURL)));
					mylibrarydata.setAgencyCompanyIdx(cursor.getInt(cursor
							.getColumnIndex(KEY_AGENCYCOMPANYIDX)));
					mylibrarydata.setLicenseCompanyIdx(cursor.getInt(cursor
							.getColumnIndex(KEY_LICENSECOMPANYIDX)));
					mylibrarydata.setStartCut(cursor.getInt(cursor
							.getColumnIndex(KEY_STARTCUT)));
					mylibrarydata.setEndCut(cursor.getInt(cursor
							.getColumnIndex(KEY_ENDCUT)));
					mylibrarydata.setFileFormat(cursor.getString(cursor
							.getColumnIndex(KEY_FILEFORMAT)));
					mylibrarydata.setWriterDoc(cursor.getString(cursor
							.getColumnIndex(KEY_WRITERDOC)));
					mylibrarydata.setWriterImg(cursor.getString(cursor
							.getColumnIndex(KEY_WRITERIMG)));
					mylibrarydata.setTasterPage(cursor.getInt(cursor
							.getColumnIndex(KEY_TASTERPAGE)));
					mylibrarydata.setViewerType(cursor.getString(cursor
							.getColumnIndex(KEY_VIEWERTYPE)));
					mylibrarydata.setBeforVolumeIdx(cursor.getInt(cursor
							.getColumnIndex(KEY_BEFORVOLUMEIDX)));
					mylibrarydata.setBeforFreeYn(cursor.getString(cursor
							.getColumnIndex(KEY_BEFORFREEYN)));
					mylibrarydata.setBeforPrice(cursor.getString(cursor
							.getColumnIndex(KEY_BEFORPRICE)));
					mylibrarydata.setBeforBuyYn(cursor.getString(cursor
							.getColumnIndex(KEY_BEFORBUYYN)));
					mylibrarydata.setAfterVolumeIdx(cursor.getInt(cursor
							.getColumnIndex(KEY_AFTERVOLUMEIDX)));
					mylibrarydata.setAfterFreeYn(cursor.getString(cursor
							.getColumnIndex(KEY_AFTERFREEYN)));
					mylibrarydata.setAfterPrice(cursor.getString(cursor
							.getColumnIndex(KEY_AFTERPRICE)));
					mylibrarydata.setAfterBuyYn(cursor.getString(cursor
							.getColumnIndex(KEY_AFTERBUYYN)));
					mylibrarydata.setDownloadCount(cursor.getInt(cursor
							.getColumnIndex(KEY_DOWNLOADCOUNT)));
					mylibrarydata.setDownloadRegDate(cursor.getString(cursor
							.getColumnIndex(KEY_DOWNLOADREGDATE)));
					mylibrarydata.setDownloadAppDate(cursor.getString(cursor
							.getColumnIndex(KEY_DOWNLOADAPPDATE)));
					mylibrarydata.setDownloadEndDate(cursor.getString(cursor
							.getColumnIndex(KEY_DOWNLOADENDDATE)));
					mylibrarydata.setMonthlyYn(cursor.getString(cursor
							.getColumnIndex(KEY_MONTHLYYN)));
					mylibrarydata.setGenreName(cursor.getString(cursor
							.getColumnIndex(KEY_GENRENAME)));
					mylibrarydata.setSubGenreName(cursor.getString(cursor
							.getColumnIndex(KEY_SUBGENRENAME)));
					mylibrarydata.setFileName(cursor.getString(cursor
							.getColumnIndex(KEY_FILENAME)));
					mylibrarydata.setAgencyName(cursor.getString(cursor
							.getColumnIndex(KEY_AGENCYNAME)));
					mylibrarydata.setAdultYN(cursor.getString(cursor
							.getColumnIndex(KEY_ADULTYN)));

					mylibrarydata.setViewData(cursor.getString(cursor
							.getColumnIndex(KEY_VIEWDATE)));

					mylibrarydata.setThumbnailUrl(cursor.getString(cursor
							.getColumnIndex(KEY_THUMBNAILURL)));

					mylibrarydata.setMagazineYn(cursor.getString(cursor
							.getColumnIndex(KEY_MAGAZINEYN)));

                    mylibrarydata.set_epub_yn(cursor.getString(cursor
                            .getColumnIndex(KEY_EPUB_YN)));
					mylibrarydata.setVolume_img(cursor.getString(cursor
							.getColumnIndex(KEY_VOLUMN_IMG)));

					mylibraryData.add(mylibrarydata);
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		} finally {
			// The cursor is closed before the handle so nothing is read from a closed database.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			close();
		}
		return mylibraryData;
	}

	/**
	 * DB 에 저장된 컨텐츠를 작품별로 묶은 리스트
	 */
	public ArrayList<MyLibraryData> sMyLibraryContentGroup( int chType, int sort, String searchText, String lineType) {
		// Returns one row per work instead of per volume: chType 0 is grouped by tidx, and any
		// other chType, including -1, by cidx. Each group carries MAX(viewDate) as viewDate and
		// COUNT(title) as count, which fills setTotalCountDBSaveContents; with a single max()
		// aggregate SQLite takes the other selected columns from the row holding that latest
		// viewDate. Search, sort and lineType rules match the four-argument sMyLibrary.
		ArrayList<MyLibraryData> mylibraryData = new ArrayList<MyLibraryData>();
		Cursor cursor = null;
		String sortType = " desc";

		if (lineType != null && !lineType.equals("0")) {
			sortType = " asc";
		}
		StringBuffer strBuff = new StringBuffer();
		strBuff.append("select "+KEY_TYPE+","+KEY_TIDX+","+KEY_CIDX+","+KEY_VIDX+","+KEY_GIDX+","+KEY_TITLE+","+KEY_WRITERDOC+","+KEY_THUMBNAILURL+","+ KEY_EPUB_YN+", "+ KEY_VOLUMN_IMG+", MAX("+KEY_VIEWDATE+")as "+KEY_VIEWDATE+",COUNT("+KEY_TITLE+") as count ");
		strBuff.append(" from " + MYLIBRARY_TABLE_NAME + " where 1 = 1");
		if (chType > -1) {
			strBuff.append(" and " + KEY_TYPE + " = "
					+ chType + " ");
		}
		if (!TextUtils.isEmpty(searchText)) {
			String escapedText = searchText.replace("'", "''");
			switch(sort){
				case 1:
					strBuff.append(" and " + KEY_TITLE + " like '%"
							+ escapedText + "%' ");
					break;
				case 2 :
					strBuff.append(" and (" + KEY_WRITERDOC + " like '%"
							+ escapedText + "%' ");
					strBuff.append(" or " + KEY_WRITERIMG + " like '%"
							+ escapedText + "%') ");
					break;
			}
		}

		// Example: three type-0 rows with tidx 7 and one with tidx 9 give two result rows, with
		// counts 3 and 1.
		if(chType == 0 )strBuff.append(" group by " + KEY_TIDX);
		else strBuff.append(" group by " + KEY_CIDX);

		switch (sort) {
			case 0:
				// viewDate here is the alias of MAX(viewDate), so works are ordered by their most
				// recently viewed volume.
				strBuff.append(" order by " + KEY_VIEWDATE + sortType);
				break;
			case 1:
				strBuff.append(" order by " + KEY_TITLE + sortType + ", "+ KEY_VOLUME_NUM + " asc");
				break;
			case 2:
				strBuff.append(" order by " + KEY_WRITERDOC + sortType + ","+ KEY_TITLE + " asc  , "+ KEY_VOLUME_NUM + "  asc");
				break;
		}
		try {
			bookMarkDb = bookMarkDbHelper.getReadableDatabase();
			cursor = bookMarkDb.rawQuery(strBuff.toString(), null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					MyLibraryData mylibrarydata = new MyLibraryData();
					mylibrarydata.setType(cursor.getInt(cursor
							.getColumnIndex(KEY_TYPE)));
					mylibrarydata.setTidx(cursor.getInt(cursor
							.getColumnIndex(KEY_TIDX)));
					mylibrarydata.setCidx(cursor.getInt(cursor
							.getColumnIndex(KEY_CIDX)));
					mylibrarydata.setVidx(cursor.getInt(cursor
							.getColumnIndex(KEY_VIDX)));
					mylibrarydata.setGidx(cursor.getInt(cursor
							.getColumnIndex(KEY_GIDX)));
					mylibrarydata.setTitle(cursor.getString(cursor
							.getColumnIndex(KEY_TITLE)));
					mylibrarydata.setWriterDoc(cursor.getString(cursor
							.getColumnIndex(KEY_WRITERDOC)));
					mylibrarydata.setViewData(cursor.getString(cursor
							.getColumnIndex(KEY_VIEWDATE)));
					mylibrarydata.setThumbnailUrl(cursor.getString(cursor
							.getColumnIndex(KEY_THUMBNAILURL)));
					// count is the alias defined in the select list; the per-volume setters such
					// as titleSub or volumeNum are not filled for grouped rows.
					mylibrarydata.setTotalCountDBSaveContents(cursor.getInt(
							cursor
									.getColumnIndex("count")));
					mylibrarydata.set_epub_yn(cursor.getString(cursor
							.getColumnIndex(KEY_EPUB_YN)));
					mylibrarydata.setVolume_img(cursor.getString(cursor
							.getColumnIndex(KEY_VOLUMN_IMG)));

					mylibraryData.add(mylibrarydata);
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			close();
		}
		return mylibraryData;
	}

	/**
	 * Lists every stored volume of one work. chType "TOON" (in any case) matches chIdx against
	 * tidx, and anything else matches it against cidx; no type condition is added. An empty chIdx
	 * adds no filter and returns all rows. sort 3 orders by viewDate and sort 4 by numeric volume;
	 * other values give no order clause.
	 */
	public ArrayList<MyLibraryData> sMyLibraryTitle(String chType,
			String chIdx, int sort, String lineType) {
		ArrayList<MyLibraryData> mylibraryData = new ArrayList<MyLibraryData>();
		Cursor cursor = null;

		String sortType = " desc";
		if (lineType != null && !lineType.equals("0")) {
			sortType = " asc";
		}

		StringBuffer strBuff = new StringBuffer();
		// intvolume casts the text volumeNum to a number so volumes order numerically, e.g. "2"
		// before "10", where a text comparison would put "10" first.
		strBuff.append("select * , cast( "+KEY_VOLUME_NUM+" as number) as intvolume");
		strBuff.append(" from " + MYLIBRARY_TABLE_NAME + " where 1 = 1");
		String[] selectionArgs = null;
		if (chType.equalsIgnoreCase("TOON")) {
			if (!TextUtils.isEmpty(chIdx)) {
				strBuff.append(" and " + KEY_TIDX + " = ? ");
				selectionArgs = new String[] { chIdx };
			}
		} else {
			if (!TextUtils.isEmpty(chIdx)) {
				strBuff.append(" and " + KEY_CIDX + " = ? ");
				selectionArgs = new String[] { chIdx };
			}
		}

		switch (sort) {
			case 3:
				strBuff.append(" order by " + KEY_VIEWDATE + sortType);
				break;
			case 4:
				strBuff.append(" order by intvolume "+ sortType);
				break;
		}

		try {
			bookMarkDb = bookMarkDbHelper.getReadableDatabase();
			// chIdx is bound as an argument; selectionArgs stays null when no filter was added,
			// which matches a query with no placeholders.
			cursor = bookMarkDb.rawQuery(strBuff.toString(), selectionArgs);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					MyLibraryData mylibrarydata = new MyLibraryData();
					mylibrarydata.setDbid(cursor.getInt(cursor
							.getColumnIndex(KEY_DBID)));
					mylibrarydata.setType(cursor.getInt(cursor
							.getColumnIndex(KEY_TYPE)));
					mylibrarydata.setTidx(cursor.getInt(cursor
							.getColumnIndex(KEY_TIDX)));
					mylibrarydata.setCidx(cursor.getInt(cursor
							.getColumnIndex(KEY_CIDX)));
					mylibrarydata.setVidx(cursor.getInt(cursor
							.getColumnIndex(KEY_VIDX)));
					mylibrarydata.setGidx(cursor.getInt(cursor
							.getColumnIndex(KEY_GIDX)));
					mylibrarydata.setTitle(cursor.getString(cursor
							.getColumnIndex(KEY_TITLE)));
					mylibrarydata.setTitleSub(cursor.getString(cursor
							.getColumnIndex(KEY_TITLESUB)));
					mylibrarydata.setVolumeNum(cursor.getString(cursor
							.getColumnIndex(KEY_VOLUME_NUM)));
					mylibrarydata.setDefaultUrl(cursor.getString(cursor
							.getColumnIndex(KEY_DEFAULTURL)));
					mylibrarydata.setAgencyCompanyIdx(cursor.getInt(cursor
							.getColumnIndex(KEY_AGENCYCOMPANYIDX)));
					mylibrarydata.setLicenseCompanyIdx(cursor.getInt(cursor
							.getColumnIndex(KEY_LICENSECOMPANYIDX)));
					mylibrarydata.setStartCut(cursor.getInt(cursor
							.getColumnIndex(KEY_STARTCUT)));
					mylibrarydata.setEndCut(cursor.getInt(cursor
							.getColumnIndex(KEY_ENDCUT)));
					mylibrarydata.setFileFormat(cursor.getString(cursor
							.getColumnIndex(KEY_FILEFORMAT)));
					mylibrarydata.setWriterDoc(cursor.getString(cursor
							.getColumnIndex(KEY_WRITERDOC)));
					mylibrarydata.setWriterImg(cursor.getString(cursor
							.getColumnIndex(KEY_WRITERIMG)));
					mylibrarydata.setTasterPage(cursor.getInt(cursor
							.getColumnIndex(KEY_TASTERPAGE)));
					mylibrarydata.setViewerType(cursor.getString(cursor
							.getColumnIndex(KEY_VIEWERTYPE)));
					mylibrarydata.setBeforVolumeIdx(cursor.getInt(cursor
							.getColumnIndex(KEY_BEFORVOLUMEIDX)));
					mylibrarydata.setBeforFreeYn(cursor.getString(cursor
							.getColumnIndex(KEY_BEFORFREEYN)));
					mylibrarydata.setBeforPrice(cursor.getString(cursor
							.getColumnIndex(KEY_BEFORPRICE)));
					mylibrarydata.setBeforBuyYn(cursor.getString(cursor
							.getColumnIndex(KEY_BEFORBUYYN)));
					mylibrarydata.setAfterVolumeIdx(cursor.getInt(cursor
							.getColumnIndex(KEY_AFTERVOLUMEIDX)));
					mylibrarydata.setAfterFreeYn(cursor.getString(cursor
							.getColumnIndex(KEY_AFTERFREEYN)));
					mylibrarydata.setAfterPrice(cursor.getString(cursor
							.getColumnIndex(KEY_AFTERPRICE)));
					mylibrarydata.setAfterBuyYn(cursor.getString(cursor
							.getColumnIndex(KEY_AFTERBUYYN)));
					mylibrarydata.setDownloadCount(cursor.getInt(cursor
							.getColumnIndex(KEY_DOWNLOADCOUNT)));
					mylibrarydata.setDownloadRegDate(cursor.getString(cursor
							.getColumnIndex(KEY_DOWNLOADREGDATE)));
					mylibrarydata.setDownloadAppDate(cursor.getString(cursor
							.getColumnIndex(KEY_DOWNLOADAPPDATE)));
					mylibrarydata.setDownloadEndDate(cursor.getString(cursor
							.getColumnIndex(KEY_DOWNLOADENDDATE)));
					mylibrarydata.setMonthlyYn(cursor.getString(cursor
							.getColumnIndex(KEY_MONTHLYYN)));
					mylibrarydata.setGenreName(cursor.getString(cursor
							.getColumnIndex(KEY_GENRENAME)));
					mylibrarydata.setSubGenreName(cursor.getString(cursor
							.getColumnIndex(KEY_SUBGENRENAME)));
					mylibrarydata.setFileName(cursor.getString(cursor
							.getColumnIndex(KEY_FILENAME)));
					mylibrarydata.setAgencyName(cursor.getString(cursor
							.getColumnIndex(KEY_AGENCYNAME)));
					mylibrarydata.setAdultYN(cursor.getString(cursor
							.getColumnIndex(KEY_ADULTYN)));

					mylibrarydata.setViewData(cursor.getString(cursor
							.getColumnIndex(KEY_VIEWDATE)));

					mylibrarydata.setMagazineYn(cursor.getString(cursor
							.getColumnIndex(KEY_MAGAZINEYN)));
					mylibrarydata.setThumbnailUrl(cursor.getString(cursor
							.getColumnIndex(KEY_THUMBNAILURL)));

					mylibrarydata.set_epub_yn(cursor.getString(cursor
							.getColumnIndex(KEY_EPUB_YN)));
					mylibrarydata.setVolume_img(cursor.getString(cursor
							.getColumnIndex(KEY_VOLUMN_IMG)));

					mylibraryData.add(mylibrarydata);
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			close();
		}
		return mylibraryData;
	}

	/**
	 * Looks up one comic row by tidx, vidx, gidx and the given type, returns it as a
	 * ComicResMessage or null when none matches, and then stamps viewDate with the current view
	 * time on the matching rows. It uses the writable handle because of that update.
	 */
	public ComicResMessage sMyLibrary(CartoonInfoReqData ccrd, int chType) {
		ComicResMessage returnComicResMessage = null;
		Cursor cursor = null;

		StringBuffer strBuff = new StringBuffer();
        strBuff.append("select *  from "+MYLIBRARY_TABLE_NAME);


		// chType is concatenated into the SQL as an int while the three indexes are bound; the
		// same where and arguments serve both the select and the viewDate update.
		String where = KEY_TIDX + " = ? and " + KEY_VIDX + " = ? and " + KEY_GIDX + " = ? and " + KEY_TYPE + " = " + chType + " ";
		String[] whereArgs = new String[] {
				String.valueOf(ccrd.getTidx()),
				String.valueOf(ccrd.getVidx()),
				String.valueOf(ccrd.getGidx()) };
		strBuff.append(" where ").append(where);

		try {
			bookMarkDb = bookMarkDbHelper.getWritableDatabase();
			cursor = bookMarkDb.rawQuery(strBuff.toString(), whereArgs);
			LogUtil.log("#### cursor ==> "+cursor.getCount());
			LogUtil.log("#### sMyLibrary 의 sql ==> "+strBuff.toString());
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// A new message is built for each row, so when several rows match, the last
					// one read is returned.
					returnComicResMessage = new ComicResMessage();
					// Integer columns are read with getString, which gives their text form for the
					// String setters.
					returnComicResMessage.settTIdx(cursor.getString(cursor.getColumnIndex(KEY_TIDX)));
					returnComicResMessage.setComicIdx(cursor.getString(cursor.getColumnIndex(KEY_CIDX)));
					returnComicResMessage.setVolumeIdx(cursor.getString(cursor.getColumnIndex(KEY_VIDX)));
					returnComicResMessage.setCartoonGenreIdx(cursor.getString(cursor.getColumnIndex(KEY_GIDX)));
					returnComicResMessage.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
					returnComicResMessage.setTitleSub(cursor.getString(cursor.getColumnIndex(KEY_TITLESUB)));
					returnComicResMessage.setVolumeNum(cursor.getString(cursor.getColumnIndex(KEY_VOLUME_NUM)));
					returnComicResMessage.setDefaultUrl(cursor.getString(cursor.getColumnIndex(KEY_DEFAULTURL)));
					returnComicResMessage.setAgencyCompanyIdx(cursor.getString(cursor.getColumnIndex(KEY_AGENCYCOMPANYIDX)));
					returnComicResMessage.setLicenseCompanyIdx(cursor.getString(cursor.getColumnIndex(KEY_LICENSECOMPANYIDX)));
					returnComicResMessage.setStartCut(cursor.getString(cursor.getColumnIndex(KEY_STARTCUT)));
					returnComicResMessage.setEndCut(cursor.getString(cursor.getColumnIndex(KEY_ENDCUT)));
					returnComicResMessage.setImgFormat(cursor.getString(cursor.getColumnIndex(KEY_FILEFORMAT)));
					returnComicResMessage.setWriterDoc(cursor.getString(cursor.getColumnIndex(KEY_WRITERDOC)));
					returnComicResMessage.setWriterImg(cursor.getString(cursor.getColumnIndex(KEY_WRITERIMG)));
					returnComicResMessage.setTasterPage(cursor.getString(cursor.getColumnIndex(KEY_TASTERPAGE)));
					returnComicResMessage.setViewerType(cursor.getString(cursor.getColumnIndex(KEY_VIEWERTYPE)));
					returnComicResMessage.setBeforVolumeIdx(cursor.getString(cursor.getColumnIndex(KEY_BEFORVOLUMEIDX)));
					returnComicResMessage.setBeforFreeYn(cursor.getString(cursor.getColumnIndex(KEY_BEFORFREEYN)));
					returnComicResMessage.setBeforPrice(cursor.getString(cursor.getColumnIndex(KEY_BEFORPRICE)));
					returnComicResMessage.setBeforBuyYn(cursor.getString(cursor.getColumnIndex(KEY_BEFORBUYYN)));
					returnComicResMessage.setAfterVolumeIdx(cursor.getString(cursor.getColumnIndex(KEY_AFTERVOLUMEIDX)));
					returnComicResMessage.setAfterFreeYn(cursor.getString(cursor.getColumnIndex(KEY_AFTERFREEYN)));
					returnComicResMessage.setAfterPrice(cursor.getString(cursor.getColumnIndex(KEY_AFTERPRICE)));
					returnComicResMessage.setAfterBuyYn(cursor.getString(cursor.getColumnIndex(KEY_AFTERBUYYN)));
					returnComicResMessage.setDownloadCount(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOADCOUNT)));
					returnComicResMessage.setDownloadRegDate(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOADREGDATE)));
					returnComicResMessage.setDownloadAppDate(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOADAPPDATE)));
					returnComicResMessage.setDownloadEndDate(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOADENDDATE)));
					returnComicResMessage.setMonthlyYn(cursor.getString(cursor.getColumnIndex(KEY_MONTHLYYN)));
					returnComicResMessage.setMagazineYn(cursor.getString(cursor.getColumnIndex(KEY_MAGAZINEYN)));
					returnComicResMessage.setThumbnailUrl(cursor.getString(cursor.getColumnIndex(KEY_THUMBNAILURL)));
					returnComicResMessage.setVolume_img((cursor.getString(cursor.getColumnIndex(KEY_VOLUMN_IMG))));
					LogUtil.log("#### ComicResMessage = "+returnComicResMessage.toString());
				}
			}
			// The viewDate update runs after the read and even when nothing matched, in which case
			// it changes no row; a failure is logged and does not affect the returned message.
			ContentValues viewDateValues = new ContentValues();
			viewDateValues.put(KEY_VIEWDATE, StringUtils.getViewNowDateTime());
			try {
				bookMarkDb.update(MYLIBRARY_TABLE_NAME, viewDateValues, where, whereArgs);
			} catch (Exception e) {
				LogUtil.e(TAG, e.toString());
			}

		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			close();
		}
		return returnComicResMessage;
	}

	/**
	 * Novel counterpart of the comic lookup: it matches cidx (from getNidx), vidx and the given
	 * type, returns the last matching row as a NovelResMessage or null, and afterwards stamps
	 * viewDate on the matching rows.
	 */
	public NovelResMessage sMyLibrary(NovelInfoReqData ccrd, int chType) {
		NovelResMessage returnNovelResMessage = null;
		Cursor cursor = null;
		StringBuffer strBuff = new StringBuffer();
		strBuff.append("select *  from "+MYLIBRARY_TABLE_NAME);

		String where = KEY_CIDX + " = ? and " + KEY_VIDX + " = ? and " + KEY_TYPE + " = " + chType + " ";
		String[] whereArgs = new String[] {
				String.valueOf(ccrd.getNidx()),
				String.valueOf(ccrd.getVidx()) };
		strBuff.append(" where ").append(where);

		try {
			bookMarkDb = bookMarkDbHelper.getWritableDatabase();
			cursor = bookMarkDb.rawQuery(strBuff.toString(), whereArgs);

			// These log lines are gated by BuildConfig.LOGING; they read the cursor count but do
			// not move the cursor or change the result.
			if (BuildConfig.LOGING)
				LogUtil.d(TAG, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + BuildConfig.APPTYPE.FOLDER_NAME + File.separator + DATABASE_NAME);
			if (BuildConfig.LOGING)
				LogUtil.d(TAG, "sMyLibrary::cursor ==> " + cursor.getCount());
			if (BuildConfig.LOGING)
				LogUtil.d(TAG, "sMyLibrary::sql ==> " + strBuff.toString());

			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					returnNovelResMessage = new NovelResMessage();
					returnNovelResMessage.setNovelIdx(cursor.getString(cursor.getColumnIndex(KEY_CIDX)));
					returnNovelResMessage.setVolumeIdx(cursor.getString(cursor.getColumnIndex(KEY_VIDX)));
					returnNovelResMessage.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
					returnNovelResMessage.setTitleSub(cursor.getString(cursor.getColumnIndex(KEY_TITLESUB)));
					returnNovelResMessage.setVolumeNum(cursor.getString(cursor.getColumnIndex(KEY_VOLUME_NUM)));
					// writerDoc holds the novel's writer name, as written by the novel upsert and
					// sync methods.
					returnNovelResMessage.setWriterName(cursor.getString(cursor.getColumnIndex(KEY_WRITERDOC)));
					returnNovelResMessage.setDefaultUrl(cursor.getString(cursor.getColumnIndex(KEY_DEFAULTURL)));
					returnNovelResMessage.setGenreName(cursor.getString(cursor.getColumnIndex(KEY_GENRENAME)));
					returnNovelResMessage.setSubGenreName(cursor.getString(cursor.getColumnIndex(KEY_SUBGENRENAME)));
					returnNovelResMessage.setDefaultUrl(cursor.getString(cursor.getColumnIndex(KEY_DEFAULTURL)));
					returnNovelResMessage.setFileName(cursor.getString(cursor.getColumnIndex(KEY_FILENAME)));
					returnNovelResMessage.setFileFormat(cursor.getString(cursor.getColumnIndex(KEY_FILEFORMAT)));
					returnNovelResMessage.setasterPage(cursor.getString(cursor.getColumnIndex(KEY_TASTERPAGE)));
					returnNovelResMessage.setAgencyName(cursor.getString(cursor.getColumnIndex(KEY_AGENCYNAME)));
					returnNovelResMessage.setAdultYn(cursor.getString(cursor.getColumnIndex(KEY_ADULTYN)));
					returnNovelResMessage.setBeforVolumeIdx(cursor.getString(cursor.getColumnIndex(KEY_BEFORVOLUMEIDX)));
					returnNovelResMessage.setBeforFreeYn(cursor.getString(cursor.getColumnIndex(KEY_BEFORFREEYN)));
					returnNovelResMessage.setBeforPrice(cursor.getString(cursor.getColumnIndex(KEY_BEFORPRICE)));
					returnNovelResMessage.setBeforBuyYn(cursor.getString(cursor.getColumnIndex(KEY_BEFORBUYYN)));
					returnNovelResMessage.setAfterVolumeIdx(cursor.getString(cursor.getColumnIndex(KEY_AFTERVOLUMEIDX)));
					returnNovelResMessage.setAfterFreeYn(cursor.getString(cursor.getColumnIndex(KEY_AFTERFREEYN)));
					returnNovelResMessage.setAfterPrice(cursor.getString(cursor.getColumnIndex(KEY_AFTERPRICE)));
					returnNovelResMessage.setAfterBuyYn(cursor.getString(cursor.getColumnIndex(KEY_AFTERBUYYN)));
					returnNovelResMessage.setDownloadRegDate(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOADREGDATE)));
					returnNovelResMessage.setDownloadAppDate(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOADAPPDATE)));
					returnNovelResMessage.setDownloadEndDate(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOADENDDATE)));
					returnNovelResMessage.setThumbnailUrl(cursor.getString(cursor.getColumnIndex(KEY_THUMBNAILURL)));
					returnNovelResMessage.set_epub_yn(cursor.getString(cursor.getColumnIndex(KEY_EPUB_YN)));

					if (BuildConfig.LOGING)
						LogUtil.d(TAG, "#### NovelResMessage = " + returnNovelResMessage.toString());
				}
			}
			ContentValues viewDateValues = new ContentValues();
			viewDateValues.put(KEY_VIEWDATE, StringUtils.getViewNowDateTime());
			try {
				bookMarkDb.update(MYLIBRARY_TABLE_NAME, viewDateValues, where, whereArgs);
			} catch (Exception e) {
				LogUtil.e(TAG, e.toString());
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			close();
		}
		return returnNovelResMessage;
	}

	/**
	 * Lists rows whose downloadAppDate lies before the current local time; it only reads and
	 * removes nothing.
	 */
	public ArrayList<MyLibraryData> sDelMyLibrary() {
		ArrayList<MyLibraryData> mylibraryData = new ArrayList<MyLibraryData>();
		Cursor cursor = null;
		StringBuffer strBuff = new StringBuffer();
        strBuff.append("select *  from "+MYLIBRARY_TABLE_NAME);

		// strftime('%s', ...) turns both times into seconds, so a positive difference means
		// downloadAppDate is earlier than now. A later downloadAppDate gives a negative
		// difference, and an empty one makes strftime return NULL, so the comparison is not true
		// and the row is left out.
		strBuff.append(" where strftime('%s','now','localtime') - strftime('%s',"+KEY_DOWNLOADAPPDATE+") > 0 ");
		try {
			bookMarkDb = bookMarkDbHelper.getReadableDatabase();
			cursor = bookMarkDb.rawQuery(strBuff.toString(), null);
			LogUtil.log("#### cursor ==> "+cursor.getCount());
			// This listing fills fewer fields than sAllMyLibrary: tidx, viewDate, thumbnailUrl,
			// magazineYn and volume_img are not copied.
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					MyLibraryData mylibrarydata = new MyLibraryData();
					mylibrarydata.setDbid(cursor.getInt(cursor.getColumnIndex(KEY_DBID)));
					mylibrarydata.setType(cursor.getInt(cursor.getColumnIndex(KEY_TYPE)));
					mylibrarydata.setCidx(cursor.getInt(cursor.getColumnIndex(KEY_CIDX)));
					mylibrarydata.setVidx(cursor.getInt(cursor.getColumnIndex(KEY_VIDX)));
					mylibrarydata.setGidx(cursor.getInt(cursor.getColumnIndex(KEY_GIDX)));
					mylibrarydata.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
					mylibrarydata.setTitleSub(cursor.getString(cursor.getColumnIndex(KEY_TITLESUB)));
					mylibrarydata.setVolumeNum(cursor.getString(cursor.getColumnIndex(KEY_VOLUME_NUM)));
					mylibrarydata.setDefaultUrl(cursor.getString(cursor.getColumnIndex(KEY_DEFAULTURL)));
					mylibrarydata.setAgencyCompanyIdx(cursor.getInt(cursor.getColumnIndex(KEY_AGENCYCOMPANYIDX)));
					mylibrarydata.setLicenseCompanyIdx(cursor.getInt(cursor.getColumnIndex(KEY_LICENSECOMPANYIDX)));
					mylibrarydata.setStartCut(cursor.getInt(cursor.getColumnIndex(KEY_STARTCUT)));
					mylibrarydata.setEndCut(cursor.getInt(cursor.getColumnIndex(KEY_ENDCUT)));
					mylibrarydata.setFileFormat(cursor.getString(cursor.getColumnIndex(KEY_FILEFORMAT)));
					mylibrarydata.setWriterDoc(cursor.getString(cursor.getColumnIndex(KEY_WRITERDOC)));
					mylibrarydata.setWriterImg(cursor.getString(cursor.getColumnIndex(KEY_WRITERIMG)));

					mylibrarydata.setTasterPage(cursor.getInt(cursor.getColumnIndex(KEY_TASTERPAGE)));
					mylibrarydata.setViewerType(cursor.getString(cursor.getColumnIndex(KEY_VIEWERTYPE)));
					mylibrarydata.setBeforVolumeIdx(cursor.getInt(cursor.getColumnIndex(KEY_BEFORVOLUMEIDX)));
					mylibrarydata.setBeforFreeYn(cursor.getString(cursor.getColumnIndex(KEY_BEFORFREEYN)));
					mylibrarydata.setBeforPrice(cursor.getString(cursor.getColumnIndex(KEY_BEFORPRICE)));
					mylibrarydata.setBeforBuyYn(cursor.getString(cursor.getColumnIndex(KEY_BEFORBUYYN)));
					mylibrarydata.setAfterVolumeIdx(cursor.getInt(cursor.getColumnIndex(KEY_AFTERVOLUMEIDX)));
					mylibrarydata.setAfterFreeYn(cursor.getString(cursor.getColumnIndex(KEY_AFTERFREEYN)));
					mylibrarydata.setAfterPrice(cursor.getString(cursor.getColumnIndex(KEY_AFTERPRICE)));
					mylibrarydata.setAfterBuyYn(cursor.getString(cursor.getColumnIndex(KEY_AFTERBUYYN)));
					mylibrarydata.setDownloadCount(cursor.getInt(cursor.getColumnIndex(KEY_DOWNLOADCOUNT)));
					mylibrarydata.setDownloadRegDate(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOADREGDATE)));
					mylibrarydata.setDownloadAppDate(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOADAPPDATE)));
					mylibrarydata.setDownloadEndDate(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOADENDDATE)));
					mylibrarydata.setMonthlyYn(cursor.getString(cursor.getColumnIndex(KEY_MONTHLYYN)));
					mylibrarydata.setGenreName(cursor.getString(cursor.getColumnIndex(KEY_GENRENAME)));
					mylibrarydata.setSubGenreName(cursor.getString(cursor.getColumnIndex(KEY_SUBGENRENAME)));
					mylibrarydata.setFileName(cursor.getString(cursor.getColumnIndex(KEY_FILENAME)));
					mylibrarydata.setAgencyName(cursor.getString(cursor.getColumnIndex(KEY_AGENCYNAME)));
					mylibrarydata.setAdultYN(cursor.getString(cursor.getColumnIndex(KEY_ADULTYN)));
					mylibrarydata.set_epub_yn(cursor.getString(cursor.getColumnIndex(KEY_EPUB_YN)));

					mylibraryData.add(mylibrarydata);
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			close();
		}
		return mylibraryData;
	}

	/**
	 * Deletes the row with the given dbid. Returns true whether or not a row matched, and false
	 * only when an exception is thrown.
	 */
	public boolean dMyLibrary(int dbID) {
		try {
			// An id that matches no row, such as a negative one, deletes nothing and still returns
			// true.
			String where = " where " + KEY_DBID + " = " + dbID;

			bookMarkDb = bookMarkDbHelper.getWritableDatabase();
			bookMarkDb.execSQL("delete from " + MYLIBRARY_TABLE_NAME+ where);
		} catch (Exception e) {
			return false;
		} finally {
			close();
		}
		return true;
	}

	/**
	 * Rewrites the eight previous/next volume columns of one row from a MyLibraryData. Returns 0
	 * when the update ran, even if no row matched, and -1 on an exception.
	 */
	public int uMyLibraryTBeforAfter(MyLibraryData ccrd) {
		try {
			ContentValues values = new ContentValues();
			// Each value goes through String.valueOf, so ints become text and a null getter result
			// is stored as the text "null".
			values.put(KEY_BEFORVOLUMEIDX, String.valueOf(ccrd.getBeforVolumeIdx()));
			values.put(KEY_BEFORFREEYN, String.valueOf(ccrd.getBeforFreeYn()));
			values.put(KEY_BEFORPRICE, String.valueOf(ccrd.getBeforPrice()));
			values.put(KEY_BEFORBUYYN, String.valueOf(ccrd.getBeforBuyYn()));
			values.put(KEY_AFTERVOLUMEIDX, String.valueOf(ccrd.getAfterVolumeIdx()));
			values.put(KEY_AFTERFREEYN, String.valueOf(ccrd.getAfterFreeYn()));
			values.put(KEY_AFTERPRICE, String.valueOf(ccrd.getAfterPrice()));
			values.put(KEY_AFTERBUYYN, String.valueOf(ccrd.getAfterBuyYn()));

			// Novel rows (type 1) are matched by cidx and every other type by tidx, together with
			// vidx and type. Example: a type-1 row with cidx 5 and vidx 20 is matched by cidx = 5,
			// vidx = 20, type = 1, while a type-0 row with tidx 8 is matched by tidx = 8 instead.
			String where = (ccrd.getType() == 1 ? KEY_CIDX : KEY_TIDX) + " = ? and " + KEY_VIDX + " = ? and " + KEY_TYPE + " = ?";
			String[] whereArgs = new String[] {
					String.valueOf(ccrd.getType() == 1 ? ccrd.getCidx() : ccrd.getTidx()),
					String.valueOf(ccrd.getVidx()),
					String.valueOf(ccrd.getType()) };

			bookMarkDb = bookMarkDbHelper.getWritableDatabase();
			bookMarkDb.update(MYLIBRARY_TABLE_NAME, values, where, whereArgs);
		} catch (Exception e) {
			return -1;
		} finally {
			close();
		}
		return 0;
	}

	/**
	 * Library listing with a boolean direction and a download filter: true gives ascending order
	 * and false descending. Unlike the four-argument version, non-empty search text always matches
	 * title, writerDoc or writerImg, whatever the sort. chType -1 or lower lists both types.
	 */
	public ArrayList<MyLibraryData> sMyLibrary(int chType, int sort, String searchText, boolean lineType, int downloadOpt) {

		ArrayList<MyLibraryData> mylibraryData = new ArrayList<MyLibraryData>();
		Cursor cursor = null;

		String sortType = " desc";
		if (lineType) {
			sortType = " asc";
		}

		StringBuffer strBuff = new StringBuffer();
		strBuff.append("select * ");
		strBuff.append(" from " + MYLIBRARY_TABLE_NAME + " where 1 = 1");
		if (chType > -1) {
			strBuff.append(" and " + KEY_TYPE + " = "
					+ chType + " ");
		}
		// Quotes are doubled as in the other listings, and the three LIKE tests form one
		// parenthesised OR group so the type filter still applies to all of them.
		if (!TextUtils.isEmpty(searchText)) {
			String escapedText = searchText.replace("'", "''");
			strBuff.append(" and (" + KEY_TITLE + " like '%"
					+ escapedText + "%' ");
			strBuff.append(" or " + KEY_WRITERDOC + " like '%"
					+ escapedText + "%' ");
			strBuff.append(" or " + KEY_WRITERIMG + " like '%"
					+ escapedText + "%') ");
		}

		// downloadAppDate 가 2999-12-31 인지 여부로 거른다
		if(downloadOpt > 0){
			// downloadOpt 1 keeps rows whose downloadAppDate does not start with the fixed prefix
			// in the pattern, and 2 keeps only the rows that do; 0 or any other value adds
			// nothing. An empty downloadAppDate, the column default, does not match the prefix and
			// so appears under option 1.
			switch(downloadOpt){
				case 1:
					strBuff.append(" and "+KEY_DOWNLOADAPPDATE+" not like '2999-12-31%' ");
					break;
				case 2:
					strBuff.append(" and "+KEY_DOWNLOADAPPDATE+" like '2999-12-31%' ");
					break;
			}
		}

		switch (sort) {
			case 0:
				strBuff.append(" order by " + KEY_VIEWDATE + sortType);
				break;
			case 1:
				strBuff.append(" order by " + KEY_TITLE + sortType + ", "+ KEY_VOLUME_NUM + " asc");
				break;
			case 2:
				strBuff.append(" order by " + KEY_WRITERDOC + sortType + ","+ KEY_TITLE + " asc  , "+ KEY_VOLUME_NUM + "  asc");
				break;
			// Sort 3 orders by downloadAppDate, a text column, so the order follows the string
			// form of the stored dates.
			case 3:
				strBuff.append(" order by " + KEY_DOWNLOADAPPDATE + sortType);
				break;
		}

		// Errors are logged and the partial list is returned; the query text is always logged
		// through LogUtil.d.
		try {
			bookMarkDb = bookMarkDbHelper.getReadableDatabase();
			cursor = bookMarkDb.rawQuery(strBuff.toString(), null);
			LogUtil.d(TAG, "#### sMyLibrary 의 sql ==> "+strBuff.toString());
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					MyLibraryData mylibrarydata = new MyLibraryData();
					mylibrarydata.setDbid(cursor.getInt(cursor
							.getColumnIndex(KEY_DBID)));
					mylibrarydata.setType(cursor.getInt(cursor
							.getColumnIndex(KEY_TYPE)));
					mylibrarydata.setTidx(cursor.getInt(cursor
							.getColumnIndex(KEY_TIDX)));
					mylibrarydata.setCidx(cursor.getInt(cursor
							.getColumnIndex(KEY_CIDX)));
					mylibrarydata.setVidx(cursor.getInt(cursor
							.getColumnIndex(KEY_VIDX)));
					mylibrarydata.setGidx(cursor.getInt(cursor
							.getColumnIndex(KEY_GIDX)));
					mylibrarydata.setTitle(cursor.getString(cursor
							.getColumnIndex(KEY_TITLE)));
					mylibrarydata.setTitleSub(cursor.getString(cursor
							.getColumnIndex(KEY_TITLESUB)));
					mylibrarydata.setVolumeNum(cursor.getString(cursor
							.getColumnIndex(KEY_VOLUME_NUM)));
					mylibrarydata.setDefaultUrl(cursor.getString(cursor
							.getColumnIndex(KEY_DEFAULTURL)));
					mylibrarydata.setAgencyCompanyIdx(cursor.getInt(cursor
							.getColumnIndex(KEY_AGENCYCOMPANYIDX)));
					mylibrarydata.setLicenseCompanyIdx(cursor.getInt(cursor
							.getColumnIndex(KEY_LICENSECOMPANYIDX)));
					mylibrarydata.setStartCut(cursor.getInt(cursor
							.getColumnIndex(KEY_STARTCUT)));
					mylibrarydata.setEndCut(cursor.getInt(cursor
							.getColumnIndex(KEY_ENDCUT)));
					mylibrarydata.setFileFormat(cursor.getString(cursor
							.getColumnIndex(KEY_FILEFORMAT)));
					mylibrarydata.setWriterDoc(cursor.getString(cursor
							.getColumnIndex(KEY_WRITERDOC)));
					mylibrarydata.setWriterImg(cursor.getString(cursor
							.getColumnIndex(KEY_WRITERIMG)));
					mylibrarydata.setTasterPage(cursor.getInt(cursor
							.getColumnIndex(KEY_TASTERPAGE)));
					mylibrarydata.setViewerType(cursor.getString(cursor
							.getColumnIndex(KEY_VIEWERTYPE)));
					mylibrarydata.setBeforVolumeIdx(cursor.getInt(cursor
							.getColumnIndex(KEY_BEFORVOLUMEIDX)));
					mylibrarydata.setBeforFreeYn(cursor.getString(cursor
							.getColumnIndex(KEY_BEFORFREEYN)));
					mylibrarydata.setBeforPrice(cursor.getString(cursor
							.getColumnIndex(KEY_BEFORPRICE)));
					mylibrarydata.setBeforBuyYn(cursor.getString(cursor
							.getColumnIndex(KEY_BEFORBUYYN)));
					mylibrarydata.setAfterVolumeIdx(cursor.getInt(cursor
							.getColumnIndex(KEY_AFTERVOLUMEIDX)));
					mylibrarydata.setAfterFreeYn(cursor.getString(cursor
							.getColumnIndex(KEY_AFTERFREEYN)));
					mylibrarydata.setAfterPrice(cursor.getString(cursor
							.getColumnIndex(KEY_AFTERPRICE)));
					mylibrarydata.setAfterBuyYn(cursor.getString(cursor
							.getColumnIndex(KEY_AFTERBUYYN)));
					mylibrarydata.setDownloadCount(cursor.getInt(cursor
							.getColumnIndex(KEY_DOWNLOADCOUNT)));
					mylibrarydata.setDownloadRegDate(cursor.getString(cursor
							.getColumnIndex(KEY_DOWNLOADREGDATE)));
					mylibrarydata.setDownloadAppDate(cursor.getString(cursor
							.getColumnIndex(KEY_DOWNLOADAPPDATE)));
					mylibrarydata.setDownloadEndDate(cursor.getString(cursor
							.getColumnIndex(KEY_DOWNLOADENDDATE)));
					mylibrarydata.setMonthlyYn(cursor.getString(cursor
							.getColumnIndex(KEY_MONTHLYYN)));
					mylibrarydata.setGenreName(cursor.getString(cursor
							.getColumnIndex(KEY_GENRENAME)));
					mylibrarydata.setSubGenreName(cursor.getString(cursor
							.getColumnIndex(KEY_SUBGENRENAME)));
					mylibrarydata.setFileName(cursor.getString(cursor
							.getColumnIndex(KEY_FILENAME)));
					mylibrarydata.setAgencyName(cursor.getString(cursor
							.getColumnIndex(KEY_AGENCYNAME)));
					mylibrarydata.setAdultYN(cursor.getString(cursor
							.getColumnIndex(KEY_ADULTYN)));

					mylibrarydata.setViewData(cursor.getString(cursor
							.getColumnIndex(KEY_VIEWDATE)));

					mylibrarydata.setMagazineYn((cursor.getString(cursor
							.getColumnIndex(KEY_MAGAZINEYN))));
					mylibrarydata.setThumbnailUrl(cursor.getString(cursor
							.getColumnIndex(KEY_THUMBNAILURL)));

					mylibrarydata.set_epub_yn((cursor.getString(cursor.getColumnIndex(KEY_EPUB_YN))));
					mylibrarydata.setVolume_img(cursor.getString(cursor.getColumnIndex(KEY_VOLUMN_IMG)));

					mylibraryData.add(mylibrarydata);
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			close();
		}
		return mylibraryData;
	}


	/**
	 * DB 에 저장된 컨텐츠를 작품별로 묶은 리스트
	 */

	public ArrayList<MyLibraryData> sMyLibraryContentGroup(int chType, int sort, String searchText, boolean lineType, int downloadOpt) {

		// Grouped form of the boolean listing: one row per work, grouped by tidx for chType 0 and
		// by cidx otherwise, with MAX(viewDate) and COUNT(title) as in the string-direction
		// version. Search always covers title, writerDoc and writerImg.
		ArrayList<MyLibraryData> mylibraryData = new ArrayList<MyLibraryData>();

		Cursor cursor = null;

		String sortType = " desc";
		if (lineType) {
			sortType = " asc";
		}

		StringBuffer strBuff = new StringBuffer();
		// The select list must keep the viewDate and count aliases, since the cursor reads those
		// names below.
		strBuff.append("select "+KEY_TYPE+","+KEY_TIDX+","+KEY_CIDX+","+KEY_VIDX+","+KEY_GIDX+","+KEY_TITLE+","+KEY_WRITERDOC+","+KEY_THUMBNAILURL+","+KEY_EPUB_YN+", "+ KEY_VOLUMN_IMG+", MAX("+KEY_VIEWDATE+")as "+KEY_VIEWDATE+",COUNT("+KEY_TITLE+") as count ");
		strBuff.append(" from " + MYLIBRARY_TABLE_NAME + " where 1 = 1");
		if (chType > -1) {
			strBuff.append(" and " + KEY_TYPE + " = "
					+ chType + " ");
		}
		if (!TextUtils.isEmpty(searchText)) {
			String escapedText = searchText.replace("'", "''");
			strBuff.append(" and (" + KEY_TITLE + " like '%"
					+ escapedText + "%' ");
			strBuff.append(" or " + KEY_WRITERDOC + " like '%"
					+ escapedText + "%' ");
			strBuff.append(" or " + KEY_WRITERIMG + " like '%"
					+ escapedText + "%') ");
		}

		// downloadAppDate 가 2999-12-31 인지 여부로 거른다
		if(downloadOpt > 0){
			switch(downloadOpt){
				case 1:
					strBuff.append(" and "+KEY_DOWNLOADAPPDATE+" not like '2999-12-31%' ");
					break;
				case 2:
					strBuff.append(" and "+KEY_DOWNLOADAPPDATE+" like '2999-12-31%' ");
					break;
			}
		}

		// The where filters, including downloadOpt, apply before group by, so a work appears only
		// with the volumes that passed them and count includes only those volumes.
		if(chType == 0 )strBuff.append(" group by " + KEY_TIDX);
		else strBuff.append(" group by " + KEY_CIDX);

		switch (sort) {
			case 0:
				strBuff.append(" order by " + KEY_VIEWDATE + sortType);
				break;
			case 1:
				strBuff.append(" order by " + KEY_TITLE + sortType + ", "+ KEY_VOLUME_NUM + " asc");
				break;
			case 2:
				strBuff.append(" order by " + KEY_WRITERDOC + sortType + ","+ KEY_TITLE + " asc  , "+ KEY_VOLUME_NUM + "  asc");
				break;
			case 3:
				strBuff.append(" order by " + KEY_DOWNLOADAPPDATE + sortType);
				break;
		}

		try {
			bookMarkDb = bookMarkDbHelper.getReadableDatabase();
			cursor = bookMarkDb.rawQuery(strBuff.toString(), null);
			LogUtil.d(TAG, "#### sMyLibraryContent 의 sql ==> "+strBuff.toString() +", cursor.getCount() = "+cursor.getCount());
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					MyLibraryData mylibrarydata = new MyLibraryData();
					mylibrarydata.setType(cursor.getInt(cursor
							.getColumnIndex(KEY_TYPE)));
					mylibrarydata.setTidx(cursor.getInt(cursor
							.getColumnIndex(KEY_TIDX)));
					mylibrarydata.setCidx(cursor.getInt(cursor
							.getColumnIndex(KEY_CIDX)));
					mylibrarydata.setVidx(cursor.getInt(cursor
							.getColumnIndex(KEY_VIDX)));
					mylibrarydata.setGidx(cursor.getInt(cursor
							.getColumnIndex(KEY_GIDX)));
					mylibrarydata.setTitle(cursor.getString(cursor
							.getColumnIndex(KEY_TITLE)));
					mylibrarydata.setWriterDoc(cursor.getString(cursor
							.getColumnIndex(KEY_WRITERDOC)));
					mylibrarydata.setViewData(cursor.getString(cursor
							.getColumnIndex(KEY_VIEWDATE)));
					mylibrarydata.setThumbnailUrl(cursor.getString(cursor
							.getColumnIndex(KEY_THUMBNAILURL)));
					mylibrarydata.setTotalCountDBSaveContents(cursor.getInt(
							cursor
									.getColumnIndex("count")));
					mylibrarydata.set_epub_yn(cursor.getString(cursor
							.getColumnIndex(KEY_EPUB_YN)));
					mylibrarydata.setVolume_img(cursor.getString(cursor
							.getColumnIndex(KEY_VOLUMN_IMG)));

					mylibraryData.add(mylibrarydata);
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			close();
		}
		return mylibraryData;
	}

	/**
	 * Returns every row of the table in full, with no filter and no order clause, so the order is
	 * whatever SQLite returns.
	 */
	public ArrayList<MyLibraryData> sAllMyLibrary() {
		ArrayList<MyLibraryData> mylibraryData = new ArrayList<MyLibraryData>();
		Cursor cursor = null;
		StringBuffer strBuff = new StringBuffer();
        strBuff.append("select *  from "+MYLIBRARY_TABLE_NAME);

		try {
			bookMarkDb = bookMarkDbHelper.getReadableDatabase();
			cursor = bookMarkDb.rawQuery(strBuff.toString(), null);
			LogUtil.d("#### cursor ==> "+cursor.getCount());
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					MyLibraryData mylibrarydata = new MyLibraryData();
					mylibrarydata.setDbid(cursor.getInt(cursor.getColumnIndex(KEY_DBID)));
					mylibrarydata.setType(cursor.getInt(cursor.getColumnIndex(KEY_TYPE)));
					mylibrarydata.setTidx(cursor.getInt(cursor.getColumnIndex(KEY_TIDX)));
					mylibrarydata.setCidx(cursor.getInt(cursor.getColumnIndex(KEY_CIDX)));
					mylibrarydata.setVidx(cursor.getInt(cursor.getColumnIndex(KEY_VIDX)));
					mylibrarydata.setGidx(cursor.getInt(cursor.getColumnIndex(KEY_GIDX)));
					mylibrarydata.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
					mylibrarydata.setTitleSub(cursor.getString(cursor.getColumnIndex(KEY_TITLESUB)));
					mylibrarydata.setVolumeNum(cursor.getString(cursor.getColumnIndex(KEY_VOLUME_NUM)));
					mylibrarydata.setDefaultUrl(cursor.getString(cursor.getColumnIndex(KEY_DEFAULTURL)));
					mylibrarydata.setAgencyCompanyIdx(cursor.getInt(cursor.getColumnIndex(KEY_AGENCYCOMPANYIDX)));
					mylibrarydata.setLicenseCompanyIdx(cursor.getInt(cursor.getColumnIndex(KEY_LICENSECOMPANYIDX)));
					mylibrarydata.setStartCut(cursor.getInt(cursor.getColumnIndex(KEY_STARTCUT)));
					mylibrarydata.setEndCut(cursor.getInt(cursor.getColumnIndex(KEY_ENDCUT)));
					mylibrarydata.setFileFormat(cursor.getString(cursor.getColumnIndex(KEY_FILEFORMAT)));
					mylibrarydata.setWriterDoc(cursor.getString(cursor.getColumnIndex(KEY_WRITERDOC)));
					mylibrarydata.setWriterImg(cursor.getString(cursor.getColumnIndex(KEY_WRITERIMG)));

					mylibrarydata.setTasterPage(cursor.getInt(cursor.getColumnIndex(KEY_TASTERPAGE)));
					mylibrarydata.setViewerType(cursor.getString(cursor.getColumnIndex(KEY_VIEWERTYPE)));
					mylibrarydata.setBeforVolumeIdx(cursor.getInt(cursor.getColumnIndex(KEY_BEFORVOLUMEIDX)));
					mylibrarydata.setBeforFreeYn(cursor.getString(cursor.getColumnIndex(KEY_BEFORFREEYN)));
					mylibrarydata.setBeforPrice(cursor.getString(cursor.getColumnIndex(KEY_BEFORPRICE)));
					mylibrarydata.setBeforBuyYn(cursor.getString(cursor.getColumnIndex(KEY_BEFORBUYYN)));
					mylibrarydata.setAfterVolumeIdx(cursor.getInt(cursor.getColumnIndex(KEY_AFTERVOLUMEIDX)));
					mylibrarydata.setAfterFreeYn(cursor.getString(cursor.getColumnIndex(KEY_AFTERFREEYN)));
					mylibrarydata.setAfterPrice(cursor.getString(cursor.getColumnIndex(KEY_AFTERPRICE)));
					mylibrarydata.setAfterBuyYn(cursor.getString(cursor.getColumnIndex(KEY_AFTERBUYYN)));
					mylibrarydata.setDownloadCount(cursor.getInt(cursor.getColumnIndex(KEY_DOWNLOADCOUNT)));
					mylibrarydata.setDownloadRegDate(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOADREGDATE)));
					mylibrarydata.setDownloadAppDate(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOADAPPDATE)));
					mylibrarydata.setDownloadEndDate(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOADENDDATE)));
					mylibrarydata.setMonthlyYn(cursor.getString(cursor.getColumnIndex(KEY_MONTHLYYN)));
					mylibrarydata.setGenreName(cursor.getString(cursor.getColumnIndex(KEY_GENRENAME)));
					mylibrarydata.setSubGenreName(cursor.getString(cursor.getColumnIndex(KEY_SUBGENRENAME)));
					mylibrarydata.setFileName(cursor.getString(cursor.getColumnIndex(KEY_FILENAME)));
					mylibrarydata.setAgencyName(cursor.getString(cursor.getColumnIndex(KEY_AGENCYNAME)));
					mylibrarydata.setAdultYN(cursor.getString(cursor.getColumnIndex(KEY_ADULTYN)));

					mylibrarydata.setViewData(cursor.getString(cursor.getColumnIndex(KEY_VIEWDATE)));

					mylibrarydata.setMagazineYn((cursor.getString(cursor.getColumnIndex(KEY_MAGAZINEYN))));
					mylibrarydata.setThumbnailUrl(cursor.getString(cursor.getColumnIndex(KEY_THUMBNAILURL)));

					mylibrarydata.set_epub_yn((cursor.getString(cursor.getColumnIndex(KEY_EPUB_YN))));
					mylibrarydata.setVolume_img(cursor.getString(cursor.getColumnIndex(KEY_VOLUMN_IMG)));
					mylibraryData.add(mylibrarydata);
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			close();
		}
		return mylibraryData;
	}

	/**
	 * Reports whether a row with the given cidx, vidx and type exists. Comic rows are also matched
	 * by cidx here, not tidx. Any exception gives false.
	 */
	public boolean isMyLibraryTData(MyLibraryData ccrd) {
		try {
			String where = " where " + KEY_CIDX + " = " + ccrd.getCidx() + " ";
			where += " and " + KEY_VIDX + " = " + ccrd.getVidx() + " ";
			where += " and " + KEY_TYPE + " = " + ccrd.getType() + " ";
			// bookMarkDb must be set before the call because the one-argument getScoreData reads
			// the field rather than fetching a handle.
			bookMarkDb = bookMarkDbHelper.getReadableDatabase();
			int score = getScoreData("select * from " + MYLIBRARY_TABLE_NAME + where);
			if(score >=1) return true;
			else return false;
		} catch (Exception e) {
			return false;
		}  finally {
			close();
		}
	}

	/**
	 * 서버에서 받은 데이터가 db에 없을 때만 insert 한다
	 * @param comicResMessage
	 * @return
	 */
	public int iSyncMyLibraryT(ComicResMessage comicResMessage) {
		// Inserts a comic row only when no type-0 row has the same tidx, volumeNum and gidx, and
		// leaves an existing row untouched. Returns the new row id, or -1 when a row already
		// exists or the insert fails. The handle is fetched before the try, so an error while
		// opening it reaches the caller instead of giving -1.
		bookMarkDb = bookMarkDbHelper.getWritableDatabase();
		int cnt;
		long retVal = -1;

		try {
			StringBuilder aSQL = new StringBuilder();
            aSQL.append("select * from "+MYLIBRARY_TABLE_NAME);
			aSQL.append(" where "+KEY_TIDX+" = ? ");
			aSQL.append(" and "+KEY_VOLUME_NUM+" = ? ");
			aSQL.append(" and "+KEY_GIDX+" = ? ");
			aSQL.append(" and ").append(KEY_TYPE).append(" = 0");

			// Bound arguments follow the order of the three placeholders: tidx, volumeNum, gidx.
			cnt = getScoreData(aSQL.toString(), new String[] {
					String.valueOf(comicResMessage.getTIdx()),
					String.valueOf(comicResMessage.getVolumeNum()),
					String.valueOf(comicResMessage.getCartoonGenreIdx()) });
			LogUtil.e(TAG, "#### iMyLibraryT 의 sql ==> " + aSQL.toString() + ", cnt = " + cnt);
			if (cnt < 1) {
				ContentValues myLibrarys = new ContentValues();

				myLibrarys.put(KEY_TYPE, 0);
				myLibrarys.put(KEY_TIDX, comicResMessage.getTIdx());
				myLibrarys.put(KEY_CIDX, comicResMessage.getComicIdx());
				myLibrarys.put(KEY_VIDX, comicResMessage.getVolumeIdx());
				myLibrarys.put(KEY_GIDX, comicResMessage.getCartoonGenreIdx());

				myLibrarys.put(KEY_TITLE, comicResMessage.getTitle().replace("\"", ""));
				myLibrarys.put(KEY_TITLESUB, comicResMessage.getTitleSub());
				myLibrarys.put(KEY_VOLUME_NUM, comicResMessage.getVolumeNum());
				myLibrarys.put(KEY_DEFAULTURL, comicResMessage.getDefaultUrl());
				myLibrarys.put(KEY_AGENCYCOMPANYIDX,comicResMessage.getAgencyCompanyIdx());
				myLibrarys.put(KEY_LICENSECOMPANYIDX,comicResMessage.getLicenseCompanyIdx());
				myLibrarys.put(KEY_STARTCUT, comicResMessage.getStartCut());
				myLibrarys.put(KEY_ENDCUT, comicResMessage.getEndCut());
				myLibrarys.put(KEY_FILEFORMAT, comicResMessage.getImgFormat());
				myLibrarys.put(KEY_WRITERDOC, comicResMessage.getWriterDoc());
				myLibrarys.put(KEY_WRITERIMG, comicResMessage.getWriterImg());
				myLibrarys.put(KEY_VIEWERTYPE, comicResMessage.getViewerType());

				myLibrarys.put(KEY_MONTHLYYN, comicResMessage.getMonthlyYn());

				// downloadAppDate is written only when non-empty, so otherwise the column default
				// applies; a given value goes through dateForm.
				if(!TextUtils.isEmpty(comicResMessage.getDownloadAppDate()))
					myLibrarys.put(KEY_DOWNLOADAPPDATE, dateForm(comicResMessage.getDownloadAppDate()));
				// viewDate takes the message's regdate rather than the current time, so synced
				// rows sort by that value in the viewDate listings.
				myLibrarys.put(KEY_VIEWDATE, comicResMessage.getRegdate());

				myLibrarys.put(KEY_THUMBNAILURL, comicResMessage.getThumbnailUrl());
				myLibrarys.put(KEY_MAGAZINEYN, comicResMessage.getMagazineYn());

				myLibrarys.put(KEY_VOLUMN_IMG, comicResMessage.getVolume_img());

				// tasterPage, beforVolumeIdx and afterVolumeIdx are not null without defaults in
				// the schema, so empty values are replaced with "0", "-1" and "-1" to let the
				// insert succeed.
				if(!TextUtils.isEmpty(comicResMessage.getTasterPage()))
					myLibrarys.put(KEY_TASTERPAGE, comicResMessage.getTasterPage());
				else myLibrarys.put(KEY_TASTERPAGE, "0");

				if(!TextUtils.isEmpty(comicResMessage.getBeforVolumeIdx()))
					myLibrarys.put(KEY_BEFORVOLUMEIDX, comicResMessage.getBeforVolumeIdx());
				else myLibrarys.put(KEY_BEFORVOLUMEIDX, "-1");
				// Optional fields are put only when non-empty, leaving the column defaults in
				// place, e.g. beforBuyYn stays 'N' and downloadRegDate gets the local current
				// time.
				if(!TextUtils.isEmpty(comicResMessage.getBeforFreeYn()))
					myLibrarys.put(KEY_BEFORFREEYN, comicResMessage.getBeforFreeYn());
				if(!TextUtils.isEmpty(comicResMessage.getBeforPrice()))
					myLibrarys.put(KEY_BEFORPRICE, comicResMessage.getBeforPrice());
				if(!TextUtils.isEmpty(comicResMessage.getBeforBuyYn()))
					myLibrarys.put(KEY_BEFORBUYYN, comicResMessage.getBeforBuyYn());

				if(!TextUtils.isEmpty(comicResMessage.getAfterVolumeIdx()))
					myLibrarys.put(KEY_AFTERVOLUMEIDX, comicResMessage.getAfterVolumeIdx());
				else myLibrarys.put(KEY_AFTERVOLUMEIDX, "-1");
				if(!TextUtils.isEmpty(comicResMessage.getAfterFreeYn()))
					myLibrarys.put(KEY_AFTERFREEYN, comicResMessage.getAfterFreeYn());
				if(!TextUtils.isEmpty(comicResMessage.getAfterPrice()))
					myLibrarys.put(KEY_AFTERPRICE, comicResMessage.getAfterPrice());
				if(!TextUtils.isEmpty(comicResMessage.getAfterBuyYn()))
					myLibrarys.put(KEY_AFTERBUYYN, comicResMessage.getAfterBuyYn());

				if(!TextUtils.isEmpty(comicResMessage.getDownloadCount()))
					myLibrarys.put(KEY_DOWNLOADCOUNT, comicResMessage.getDownloadCount());
				if(!TextUtils.isEmpty(comicResMessage.getDownloadRegDate()))
					myLibrarys.put(KEY_DOWNLOADREGDATE, dateForm(comicResMessage.getDownloadRegDate()));
				if(!TextUtils.isEmpty(comicResMessage.getDownloadEndDate()))
					myLibrarys.put(KEY_DOWNLOADENDDATE, dateForm(comicResMessage.getDownloadEndDate()));

				// The single insert runs inside a transaction that is marked successful before
				// endTransaction, so it is committed.
				bookMarkDb.beginTransaction();
				retVal = bookMarkDb.insert(MYLIBRARY_TABLE_NAME, null, myLibrarys);
				bookMarkDb.setTransactionSuccessful();
				bookMarkDb.endTransaction();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}  finally {
			close();
		}
		// Logged after close; retVal is -1 unless the insert ran.
		LogUtil.d(TAG,"#### iMyLibraryT 의 retVal ==> "+retVal);
		return (int) retVal;
	}

    /**
     * 서버에서 받은 소설 데이터가 db에 없을 때만 insert 한다
     * @param novelResMessage
     * @return
     */
    public int iSyncMyLibraryT(NovelResMessage novelResMessage) {
    	// Locks on this instance, so two calls on the same instance cannot interleave the
    	// existence check and the insert.
    	synchronized (this) {
			int retVal = -1;
			// Inserts a novel row only when no type-1 row has the same cidx and volumeNum; returns
			// the new row id, or -1 when the row exists or the insert fails. The handle is fetched
			// inside the lock but before the try.
			bookMarkDb = bookMarkDbHelper.getWritableDatabase();
			try {
				String where = " where " + KEY_CIDX + " = ? ";
				where += " and " + KEY_VOLUME_NUM + " = ? ";
				where += " and " + KEY_TYPE + " = 1";

				int cnt = 0;
				cnt = getScoreData("select * from " + MYLIBRARY_TABLE_NAME + where, new String[] {
						String.valueOf(novelResMessage.getNovelIdx()),
						String.valueOf(novelResMessage.getVolumeNum()) });
				if (cnt < 1) {
					ContentValues myLibrarys = new ContentValues();

					myLibrarys.put(KEY_TYPE, 1);
					myLibrarys.put(KEY_CIDX, novelResMessage.getNovelIdx());
					myLibrarys.put(KEY_VIDX, novelResMessage.getVolumeIdx());

					myLibrarys.put(KEY_TITLE, novelResMessage.getTitle().replace("\"", ""));
					myLibrarys.put(KEY_TITLESUB, novelResMessage.getTitleSub());
					myLibrarys.put(KEY_VOLUME_NUM, novelResMessage.getVolumeNum());
					myLibrarys.put(KEY_WRITERDOC, novelResMessage.getWriterName());
					// Genre names are put only when non-empty, so the column default stays
					// otherwise.
					if (!TextUtils.isEmpty(novelResMessage.getGenreName())) {
						myLibrarys.put(KEY_GENRENAME, novelResMessage.getGenreName());
					}
					if (!TextUtils.isEmpty(novelResMessage.getSubGenreName())) {
						myLibrarys.put(KEY_SUBGENRENAME, novelResMessage.getSubGenreName());
					}
					myLibrarys.put(KEY_DEFAULTURL, novelResMessage.getDefaultUrl());
					myLibrarys.put(KEY_FILENAME, novelResMessage.getFileName());
					myLibrarys.put(KEY_FILEFORMAT, novelResMessage.getFileFormat());
					myLibrarys.put(KEY_AGENCYNAME, novelResMessage.getAgencyName());
					myLibrarys.put(KEY_ADULTYN, novelResMessage.getAdultYn());
					// downloadAppDate is stored as given, while downloadRegDate and
					// downloadEndDate below go through dateForm.
					if (!TextUtils.isEmpty(novelResMessage.getDownloadAppDate())) {
						myLibrarys.put(KEY_DOWNLOADAPPDATE, novelResMessage.getDownloadAppDate());
					}
					// viewDate comes from the message's regdate, as in the comic sync.
					myLibrarys.put(KEY_VIEWDATE, novelResMessage.getRegdate());
					myLibrarys.put(KEY_THUMBNAILURL, novelResMessage.getThumbnailUrl());

					if (!TextUtils.isEmpty(novelResMessage.getTasterPage())) {
						myLibrarys.put(KEY_TASTERPAGE, novelResMessage.getTasterPage());
					} else {
						myLibrarys.put(KEY_TASTERPAGE, "0");
					}
					if (!TextUtils.isEmpty(novelResMessage.getBeforVolumeIdx())) {
						myLibrarys.put(KEY_BEFORVOLUMEIDX, novelResMessage.getBeforVolumeIdx());
					} else {
						myLibrarys.put(KEY_BEFORVOLUMEIDX, "-1");
					}
					if (!TextUtils.isEmpty(novelResMessage.getBeforFreeYn())) {
						myLibrarys.put(KEY_BEFORFREEYN, novelResMessage.getBeforFreeYn());
					}
					if (!TextUtils.isEmpty(novelResMessage.getBeforPrice())) {
						myLibrarys.put(KEY_BEFORPRICE, novelResMessage.getBeforPrice());
					}
					if (!TextUtils.isEmpty(novelResMessage.getBeforBuyYn())) {
						myLibrarys.put(KEY_BEFORBUYYN, novelResMessage.getBeforBuyYn());
					}

					if (!TextUtils.isEmpty(novelResMessage.getAfterVolumeIdx())) {
						myLibrarys.put(KEY_AFTERVOLUMEIDX, novelResMessage.getAfterVolumeIdx());
					} else {
						myLibrarys.put(KEY_AFTERVOLUMEIDX, "-1");
					}
					if (!TextUtils.isEmpty(novelResMessage.getAfterFreeYn())) {
						myLibrarys.put(KEY_AFTERFREEYN, novelResMessage.getAfterFreeYn());
					}
					if (!TextUtils.isEmpty(novelResMessage.getAfterPrice())) {
						myLibrarys.put(KEY_AFTERPRICE, novelResMessage.getAfterPrice());
					}
					if (!TextUtils.isEmpty(novelResMessage.getAfterBuyYn())) {
						myLibrarys.put(KEY_AFTERBUYYN, novelResMessage.getAfterBuyYn());
					}

					if (!TextUtils.isEmpty(novelResMessage.getDownloadRegDate())) {
						myLibrarys.put(KEY_DOWNLOADREGDATE, dateForm(novelResMessage.getDownloadRegDate()));
					}
					if (!TextUtils.isEmpty(novelResMessage.getDownloadEndDate())) {
						myLibrarys.put(KEY_DOWNLOADENDDATE, dateForm(novelResMessage.getDownloadEndDate()));
					}
					myLibrarys.put(KEY_EPUB_YN, novelResMessage.get_epub_yn());

					// Committed the same way as in the comic sync; the row id is narrowed to int
					// right away.
					bookMarkDb.beginTransaction();
					retVal = (int) bookMarkDb.insert(MYLIBRARY_TABLE_NAME, null, myLibrarys);
					bookMarkDb.setTransactionSuccessful();
					bookMarkDb.endTransaction();
				}
			} catch (Exception e) {
				LogUtil.e(TAG, e.toString());
			} finally {
				close();
			}
			return retVal;
		}
	}

	/**
	 * Passes DATABASE_VERSION as both the old and the new version to onUpgrade; since onUpgrade
	 * acts only when oldVersion differs from DATABASE_VERSION, no ALTER statement runs and the
	 * table is unchanged.
	 */
	public void dropTable() {
		int oldVersion = DATABASE_VERSION, newVersion = DATABASE_VERSION;

		bookMarkDbHelper.onUpgrade(bookMarkDb, oldVersion, newVersion);
	}

	/**
	 * Open helper for the mylibrary file: it creates the table on first use and appends missing
	 * columns when an older file is opened.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Targets the external storage path, built the same way as in open.
		 */
		DatabaseHelper(Context context) {
			super(context, Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator +BuildConfig.APPTYPE.FOLDER_NAME+ File.separator + DATABASE_NAME, null,
					DATABASE_VERSION);
		}
		/**
		 * Uses the name given by open: a bare name lives in the app's database directory, and an
		 * absolute path is used as it is.
		 */
		DatabaseHelper(Context context,String databasename) {
			super(context, databasename, null,DATABASE_VERSION);
		}

		/**
		 * Runs once for a file with no schema yet and creates the full version-5 table, so no
		 * upgrade steps are needed afterwards.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(MYLIBRARY_TABLE_CREATE);
		}

		/**
		 * Upgrade steps are cumulative ifs rather than else-ifs, so an old file gets every column
		 * it lacks. Example: a version-2 file runs the <=2, <=3 and <=4 steps, adding magazineYn,
		 * epub_yn and volume_img, and skips thumbnailUrl, which is already present; a version-1
		 * file runs all four.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Guards the steps so a call whose oldVersion equals the current version, as from
			// dropTable, changes nothing.
			if(oldVersion != DATABASE_VERSION){
				if(oldVersion <= 1){
					db.execSQL("ALTER TABLE "+MYLIBRARY_TABLE_NAME+" ADD COLUMN "+ KEY_THUMBNAILURL +" TEXT DEFAULT ''");
				}
				if(oldVersion <= 2){
					db.execSQL("ALTER TABLE "+MYLIBRARY_TABLE_NAME+" ADD COLUMN "+KEY_MAGAZINEYN+" TEXT DEFAULT 'N'");
				}
				if(oldVersion <= 3){
					db.execSQL("ALTER TABLE " + MYLIBRARY_TABLE_NAME + " ADD COLUMN "+KEY_EPUB_YN+" TEXT DEFAULT 'N'");
				}
				// Step for files at version 4 or lower; a later version 6 needs a new oldVersion
				// <= 5 step after this one.
				if(oldVersion <= 4){
					db.execSQL("ALTER TABLE " + MYLIBRARY_TABLE_NAME + " ADD COLUMN "+KEY_VOLUMN_IMG+" TEXT DEFAULT ''; ");
				}
			}
		}
	}

	/**
	 * Drops the millisecond part from a timestamp string. Input matching yyyy-MM-dd HH:mm:ss.SSS
	 * is parsed and printed again as yyyy-MM-dd HH:mm:ss, e.g. a value ending in 10:20:30.456
	 * comes back ending in 10:20:30. Text that does not parse is returned unchanged; this covers
	 * "-1", an empty string, and a value that already has no milliseconds.
	 */
	public String dateForm(String date){
		try {
			// Formatters are created on each call with the default locale and time zone; parse and
			// format use the same zone, so the clock fields are not shifted.
			SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			Date parsed = formatter1.parse(date);

			SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return formatter2.format(parsed);
		} catch (ParseException e) {
			// On failure the input is returned as given, so sentinels such as "-1" pass through
			// unchanged.
			return date;
		}
	}
}
