/*
 * Stores EPUB bookmarks and a device UUID in one SQLite database through the MUDao base, as a
 * single shared instance. Each public method opens the database, runs its SQL and closes it in
 * finally. Writes run inside a transaction that is committed only when no exception occurs.
 * Bookmark rows share one table and are split by the inherit column: 'N' rows are user bookmarks
 * capped at 50 per file, and a 'Y' row is the file's resume position, normally one per file. The
 * generic read and write helpers let callers run their own work under the same open-and-close
 * pattern.
 */
package com.zz.dev.team.epub.webviewer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.toon365.Toon365App;
import com.oblelor.master.BuildConfig;
import com.zz.dev.team.epub.webviewer.bookmark.EpubBookMarkData;

import java.util.ArrayList;

public class AppDataBase extends MUDao implements EpubBookMarkDefine, PhoneInfoNUUIDDefine
{
    private final String TAG = "AppDataBase";
    public static final String DATABASE_NAME = "EpubBookMarkDB";
    public static final int DATABASE_VERSION = 2;

    /**
     * Shared instance; whichever getInstance call runs first fixes its path mode, and later calls
     * return it unchanged.
     */
    private static AppDataBase instance = null;
    public static AppDataBase getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new AppDataBase(context, new String[]{TABLE_NAME_EPUB_BOOKMARK, TABLE_NAME_PHONEINFO_UUID}, new String[]{CREATE_TABLE_EPUB_BOOKMARK, CREATE_TABLE_PHONEINFO_UUID}, false);
        }
        return instance;
    }

    /**
     * The useRealPath flag only matters on the first call: true keeps the bare database name,
     * false places the file under external storage.
     */
    public static AppDataBase getInstance(Context context, boolean useRealPath)
    {
        if(instance == null)
        {
            instance = new AppDataBase(context, new String[]{TABLE_NAME_EPUB_BOOKMARK, TABLE_NAME_PHONEINFO_UUID}, new String[]{CREATE_TABLE_EPUB_BOOKMARK, CREATE_TABLE_PHONEINFO_UUID}, useRealPath);
        }
        return instance;
    }

    private AppDataBase(Context context, String[] tableName, String[] sqlCreateTable, boolean useRealPath) {
        super(context, DATABASE_NAME, DATABASE_VERSION, tableName, sqlCreateTable, useRealPath);
    }

    /**
     * Called by the helper when the stored version is below DATABASE_VERSION. Only the step from 1
     * to 2 does work, adding the UUID table; any other pair of versions commits an empty
     * transaction.
     */
    @Override
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (BuildConfig.LOGING)
            LogUtil.d(TAG, "onUpgrade::oldVersion = " + oldVersion + "//newVersion = " + newVersion);
        db.beginTransaction();
        // 여기에 수정할 테이블을 불러와서 변경함.
        if (oldVersion == 1) {
            if (newVersion == 2) {
                db.execSQL(CREATE_TABLE_PHONEINFO_UUID);
            }

        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Drops the named table and runs the bookmark create statement in one transaction; if either
     * statement throws, execSQL rethrows, the commit is skipped and the drop is rolled back.
     */
    public void deleteTable(String tableName) {
        try {
            open();
            beginTransaction();
            execSQL("DROP TABLE "+tableName+"; ");
            execSQL(CREATE_TABLE_EPUB_BOOKMARK);
            setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction();
            close();
        }
    }

    /**
     * Returns the file's 'N' bookmarks newest first, since dbidx grows with each insert. The list
     * is empty when nothing matches and null if the query throws.
     */
    public ArrayList<EpubBookMarkData> selectEpubBookMarkData(String fileName) {
        ArrayList<EpubBookMarkData> dataList = new ArrayList<EpubBookMarkData>();
        try {
            open();
            // Single quotes in the name are doubled so the literal stays valid SQL; String.valueOf
            // turns a null name into the text "null".
            Cursor c = select(" SELECT " +
                    " " + COLUMN_STR_FILE_NAME + "," +
                    " " + COLUMN_STR_RESOURCE_URI + "," +
                    " " + COLUMN_STR_NAVLABEL + "," +
                    " " + COLUMN_INT_CHAPTER_NUMBER + "," +
                    " " + COLUMN_FLOAT_SCROLL_Y + "," +
                    " " + COLUMN_STR_DATE +
                    " FROM " + TABLE_NAME_EPUB_BOOKMARK +
                    " WHERE " +
                    " " + COLUMN_STR_FILE_NAME + " = '" + String.valueOf(fileName).replace("'", "''") + "' " +
                    " AND " + COLUMN_STR_INHERIT + " = 'N' " +
                    " ORDER BY " + COLUMN_DBIDX + " DESC ; ");

            if (c.moveToFirst()) {
                do {
                    EpubBookMarkData data = new EpubBookMarkData();
                    data.set_FileName(c.getString(c.getColumnIndex(COLUMN_STR_FILE_NAME)));
                    data.set_ResourceUri(c.getString(c.getColumnIndex(COLUMN_STR_RESOURCE_URI)));
                    data.set_NavLabel(c.getString(c.getColumnIndex(COLUMN_STR_NAVLABEL)));
                    data.set_ChapterNumber(c.getInt(c.getColumnIndex(COLUMN_INT_CHAPTER_NUMBER)));
                    data.set_ScrollY(c.getDouble(c.getColumnIndex(COLUMN_FLOAT_SCROLL_Y)));
                    data.set_Date(c.getString(c.getColumnIndex(COLUMN_STR_DATE)));
                    dataList.add(data);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
            dataList = null;
        } finally {
            close();
        }

        return dataList;
    }

    /**
     * Adds a user bookmark, first removing the file's oldest one when the cap is reached, all in
     * one transaction so the delete and the insert commit together.
     */
    public void insertEpubBookMarkData(EpubBookMarkData data) {
        try {
            open();
            beginTransaction();

            // cnt 가 50개 넘는지 체크
            String sql = "" +
                    "  SELECT MIN(" + COLUMN_DBIDX + ")" +
                    "   FROM " + TABLE_NAME_EPUB_BOOKMARK +
                    "   WHERE " +
                    "   " + COLUMN_STR_FILE_NAME + " ='" + String.valueOf(data.get_FileName()).replace("'", "''") + "'" +
                    "  AND " + COLUMN_STR_INHERIT + " = 'N' " +
                    "   GROUP BY " + COLUMN_STR_FILE_NAME +
                    "   HAVING COUNT( " + COLUMN_DBIDX + ") >= 50 ; ";

            if (LogUtil.DEBUG)
                LogUtil.d(TAG, "insertEpubBookMarkData::sql = " + sql);

            // The HAVING clause returns a row only when the file already has 50 or more 'N' rows,
            // so dbidx stays 0 otherwise. Example: with rows 3 to 52 for a file, MIN is 3, row 3
            // is deleted and the insert brings the count back to 50.
            Cursor c = select(sql);
            int dbidx = 0;
            if (c.moveToFirst()) {
                dbidx = c.getInt(0);
            }
            c.close();
            if (LogUtil.DEBUG)
                LogUtil.d(TAG, "insertEpubBookMarkData::dbidx = " + dbidx);

            // Only one row is removed per insert, so a file already above 50 keeps its count
            // rather than dropping to 50.
            if (dbidx > 0) {
                // cnt 가 50개 넘으면 가장 예전 dbidx 를 삭제
                String sql2 = "" +
                        "  DELETE FROM " + TABLE_NAME_EPUB_BOOKMARK +
                        "   WHERE " +
                        COLUMN_DBIDX+" = " + dbidx + "; ";

                execSQL(sql2);

                if (LogUtil.DEBUG)
                    LogUtil.d(TAG, "insertEpubBookMarkData::sql2 = " + sql2);
            }

            ContentValues insertValues = new ContentValues();
            insertValues.put(COLUMN_STR_FILE_NAME, data.get_FileName());
            insertValues.put(COLUMN_STR_RESOURCE_URI, data.get_ResourceUri());
            insertValues.put(COLUMN_STR_NAVLABEL, data.get_NavLabel());
            insertValues.put(COLUMN_INT_CHAPTER_NUMBER, data.get_ChapterNumber());
            insertValues.put(COLUMN_FLOAT_SCROLL_Y, data.get_ScrollY());
            insertValues.put(COLUMN_STR_INHERIT, "N");

            // The date column holds epoch milliseconds as text, and the same value is set on the
            // passed object so the caller sees the stored date.
            long now = System.currentTimeMillis();
            insertValues.put(COLUMN_STR_DATE, String.valueOf(now));
            data.set_Date(now);

            insert(TABLE_NAME_EPUB_BOOKMARK, insertValues);

            setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction();
            close();
        }
    }

    /**
     * Deletes every 'N' row matching the file, chapter and scroll position, so identical
     * duplicates go together. scrollY is written as Java decimal text and matched with LIKE, which
     * compares text forms.
     */
    public void deleteEpubBookMarkData(EpubBookMarkData data) {
        try {
            open();
            beginTransaction();

            String sql2 = "" +
                    "  DELETE FROM " + TABLE_NAME_EPUB_BOOKMARK +
                    "   WHERE " +
                    "   " + COLUMN_STR_FILE_NAME + " ='" + String.valueOf(data.get_FileName()).replace("'", "''") + "'" +
                    "  AND " + COLUMN_INT_CHAPTER_NUMBER + " = " + data.get_ChapterNumber() +
                    "  AND " + COLUMN_FLOAT_SCROLL_Y + " like " + data.get_ScrollY() +
                    "  AND " + COLUMN_STR_INHERIT + " = 'N' ";

            execSQL(sql2);

            if (LogUtil.DEBUG)
                LogUtil.d(TAG, "deleteEpubBookMarkData::sql2 = " + sql2);

            setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction();
            close();
        }
    }

    /**
     * Saves the resume position for a file, removing an earlier 'Y' row first so that normally one
     * remains.
     */
    public void insertEpubInherit(EpubBookMarkData data) {
        try {
            open();
            beginTransaction();

            // 기존 이어보기 데이터가 있는지 체크
            String sql = "" +
                    "  SELECT MIN(" + COLUMN_DBIDX + ")" +
                    "   FROM " + TABLE_NAME_EPUB_BOOKMARK +
                    "   WHERE " +
                    "   " + COLUMN_STR_FILE_NAME + " ='" + String.valueOf(data.get_FileName()).replace("'", "''") + "'" +
                    "  AND " + COLUMN_STR_INHERIT + " = 'Y' ; ";

            if (LogUtil.DEBUG)
                LogUtil.d(TAG, "insertEpubInherit::sql = " + sql);

            // MIN without GROUP BY finds the oldest 'Y' row for the file; dbidx is positive only
            // when such a row exists, so a first save just inserts.
            Cursor c = select(sql);
            int dbidx = 0;
            if (c.moveToFirst()) {
                dbidx = c.getInt(0);
            }
            c.close();
            if (LogUtil.DEBUG)
                LogUtil.d(TAG, "insertEpubInherit::dbidx = " + dbidx);

            if (dbidx > 0) {
                // 기존 데이터가 있으면 가장 예전 dbidx 를 삭제
                String sql2 = "" +
                        "  DELETE FROM " + TABLE_NAME_EPUB_BOOKMARK +
                        "   WHERE " +
                        COLUMN_DBIDX+" = " + dbidx + "; ";

                execSQL(sql2);

                if (LogUtil.DEBUG)
                    LogUtil.d(TAG, "insertEpubInherit::sql2 = " + sql2);
            }

            ContentValues insertValues = new ContentValues();
            insertValues.put(COLUMN_STR_FILE_NAME, data.get_FileName());
            insertValues.put(COLUMN_STR_RESOURCE_URI, data.get_ResourceUri());
            insertValues.put(COLUMN_STR_NAVLABEL, data.get_NavLabel());
            insertValues.put(COLUMN_INT_CHAPTER_NUMBER, data.get_ChapterNumber());
            insertValues.put(COLUMN_FLOAT_SCROLL_Y, data.get_ScrollY());
            // 'Y' keeps this row out of selectEpubBookMarkData and the 50-row cap, which only
            // count 'N' rows.
            insertValues.put(COLUMN_STR_INHERIT, "Y");
            long now = System.currentTimeMillis();
            insertValues.put(COLUMN_STR_DATE, String.valueOf(now));
            data.set_Date(now);

            insert(TABLE_NAME_EPUB_BOOKMARK, insertValues);

            setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction();
            close();
        }
    }

    /**
     * Returns the newest 'Y' row for the file. When there is none it returns an empty
     * EpubBookMarkData rather than null; null comes back only if the query throws. The date column
     * is not read here.
     */
    public EpubBookMarkData selectEpubInherit(String fileName) {
        EpubBookMarkData data = new EpubBookMarkData();
        try {
            open();
            String sql = " SELECT " +
                    " " + COLUMN_STR_FILE_NAME + "," +
                    " " + COLUMN_STR_RESOURCE_URI + "," +
                    " " + COLUMN_STR_NAVLABEL + "," +
                    " " + COLUMN_INT_CHAPTER_NUMBER + "," +
                    " " + COLUMN_FLOAT_SCROLL_Y +
                    " FROM " + TABLE_NAME_EPUB_BOOKMARK +
                    " WHERE " +
                    " " + COLUMN_STR_FILE_NAME + " = '" + String.valueOf(fileName).replace("'", "''") + "' " +
                    " AND " + COLUMN_STR_INHERIT + " = 'Y' " +
                    " ORDER BY " + COLUMN_DBIDX + " DESC ; ";
            Cursor c = select(sql);

            if (c.moveToFirst()) {
                data.set_FileName(c.getString(c.getColumnIndex(COLUMN_STR_FILE_NAME)));
                data.set_ResourceUri(c.getString(c.getColumnIndex(COLUMN_STR_RESOURCE_URI)));
                data.set_NavLabel(c.getString(c.getColumnIndex(COLUMN_STR_NAVLABEL)));
                data.set_ChapterNumber(c.getInt(c.getColumnIndex(COLUMN_INT_CHAPTER_NUMBER)));
                data.set_ScrollY(c.getFloat(c.getColumnIndex(COLUMN_FLOAT_SCROLL_Y)));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        } finally {
            close();
        }
        return data;
    }
    /**
     * Callback that read and procDBUseTran run against the open database; its result is passed
     * back to their caller.
     */
    public interface DBProcess<T>
    {
        public T process(AppDataBase appDataBase);
    }
    /**
     * Callback for write; its result type is void, so nothing comes back to the caller.
     */
    public interface DBProcessVoid<T>
    {
        public void process(AppDataBase appDataBase);
    }
    /**
     * Opens, runs the callback without a transaction and closes. An exception from the callback is
     * printed and becomes a null result, so callers cannot tell a failure from a real null.
     */
    public <T> T read(DBProcess<T> process)
    {
        try
        {
            open();
            return process.process(this);

        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            close();
        }
    }

    /**
     * Runs the callback in a transaction. An exception skips the commit, so its changes roll back,
     * and the caller is not told.
     */
    public <T> void write(DBProcessVoid<T> process)
    {
        try
        {
            open();
            beginTransaction();
            process.process(this);
            setTransactionSuccessful();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            endTransaction();
            close();
        }
    }

    /**
     * Same as write but returns the callback's value, or null when it throws and the transaction
     * rolls back.
     */
    public <T> T procDBUseTran(DBProcess<T> process)
    {
        T value = null;
        try
        {
            open();

            beginTransaction();

            value = process.process(this);

            setTransactionSuccessful();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            endTransaction();
            close();
        }

        return value;
    }

    /**
     * Returns the device UUID with hyphens removed and keeps the table and the app preference in
     * step. Empty in both: a new UUID is generated and written to both. Only the preference set:
     * it is copied into the table. Only the table set: it is copied to the preference. Both set
     * but different: the table value wins and overwrites the preference. Returns null if anything
     * throws.
     */
    @Override
    public String getUUID() {
        String uuidDB = null;
        String uuidSh = null;
        try {
            open();
            beginTransaction();

            // 일단 DB 부터 조회한다.
            String sql = " SELECT " +
                    " " + COLUMN_STR_UUID +
                    " FROM " + TABLE_NAME_PHONEINFO_UUID +
                    " ; ";
            // Only the first row is read and there is no ORDER BY, so with several rows the one
            // returned is whatever SQLite yields first.
            Cursor c = select(sql);
            if (c.moveToFirst()) {
                uuidDB = c.getString(0);
            }

            uuidSh = Toon365App.getPreferenceUuid(context);
            
            if (BuildConfig.LOGING)
                LogUtil.d(TAG, "getUUID::uuidDB = " + uuidDB);
            if (BuildConfig.LOGING)
                LogUtil.d(TAG, "getUUID::uuidSh = " + uuidSh);
            
            // 할당하자
            if (TextUtils.isEmpty(uuidDB) && TextUtils.isEmpty(uuidSh)) {
                // 둘다 값이 없으면 생성해서 넣자
                String uuid = AndroidUtil.getUUID();
                ContentValues insertValues = new ContentValues();
                insertValues.put(COLUMN_STR_UUID, uuid);
                insert(TABLE_NAME_PHONEINFO_UUID, insertValues);
                uuidDB = uuid;

                Toon365App.setPreferenceUuid(context, uuid);
            } else if (TextUtils.isEmpty(uuidDB) && !TextUtils.isEmpty(uuidSh)) {
                // db는 값이 없고 sh 에만 값이 있으니 sh 값을 db에 insert
                ContentValues insertValues = new ContentValues();
                insertValues.put(COLUMN_STR_UUID, uuidSh);
                insert(TABLE_NAME_PHONEINFO_UUID, insertValues);
                uuidDB = uuidSh;
            } else if (!TextUtils.isEmpty(uuidDB) && TextUtils.isEmpty(uuidSh)) {
                // db는 값이있고 sh 에만 값이 없으니 db 값을 sh 에 넣자
                Toon365App.setPreferenceUuid(context, uuidDB);
            } else {
                // 둘다 값이 있는데 다르면 얼라이

                if (!uuidDB.equals(uuidSh)) {
                    // 같지 않아요~
                    Toon365App.setPreferenceUuid(context, uuidDB);
                }
            }

            c.close();

            setTransactionSuccessful();
        } catch (Exception e) {
            if (BuildConfig.LOGING)
                e.printStackTrace();
            return null;
        } finally {
            endTransaction();
            close();
        }

        // Hyphens are stripped only in the returned value; the table and the preference keep the
        // stored form, so a stored "ab-cd" comes back as "abcd".
        if (!TextUtils.isEmpty(uuidDB))
            uuidDB = uuidDB.replace("-", "");

        if (BuildConfig.LOGING)
            LogUtil.d(TAG, "getUUID::uuid = " + uuidDB);

        return uuidDB;
    }

    /**
     * The preference gets the UUID as passed, while the table gets a new row with hyphens removed,
     * so the two forms can differ. A null uuid throws at the replace call, outside the try block.
     */
    @Override
    public void setUUID(String uuid) {
        if (BuildConfig.LOGING)
            LogUtil.d(TAG, "setUUID::uuid = " + uuid);

        Toon365App.setPreferenceUuid(context, uuid);
        uuid = uuid.replace("-", "");

        try {
            open();
            beginTransaction();

            ContentValues insertValues = new ContentValues();
            insertValues.put(COLUMN_STR_UUID, uuid);

            insert(TABLE_NAME_PHONEINFO_UUID, insertValues);

            setTransactionSuccessful();
        } catch (Exception e) {
            if (BuildConfig.LOGING)
                e.printStackTrace();
        } finally {
            endTransaction();
            close();
        }
    }
}
