/*
 * Wraps one SQLiteOpenHelper and its writable database so subclasses can open, run SQL and close
 * around each operation. The file path is chosen at construction. open builds the helper lazily.
 * On first use the helper runs the given create statements, and it hands version upgrades to the
 * subclass's onUpgrade. The select, insert, execSQL and transaction methods use the database field
 * directly, so open must run before any of them.
 */
package com.zz.dev.team.epub.webviewer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.oblelor.master.BuildConfig;

import java.io.File;

public abstract class MUDao {
    private final String TAG = "MUDao";
    public Context context;
    private String dataBaseName;
    private int dataBaseVersion;
    private String[] tableName;
    private String[] sqlCreateTable;
    private DatabaseHelper appDbHelper;
    private SQLiteDatabase appDb;

    private String dbPath;

    protected MUDao(Context context, String dataBaseName, int dataBaseVersion, String[] tableName, String[] sqlCreateTable) {
        this.context = context;
        this.dataBaseName = dataBaseName;
        this.dataBaseVersion = dataBaseVersion;
        this.tableName = tableName;
        this.sqlCreateTable = sqlCreateTable;

        // Without the flag, the file lives on external storage in a folder named by the build
        // configuration.
        dbPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + BuildConfig.APPTYPE.FOLDER_NAME + File.separator + this.dataBaseName;

    }

    protected MUDao(Context context, String dataBaseName, int dataBaseVersion, String[] tableName, String[] sqlCreateTable, boolean useRealPath) {
        this.context = context;
        this.dataBaseName = dataBaseName;
        this.dataBaseVersion = dataBaseVersion;
        this.tableName = tableName;
        this.sqlCreateTable = sqlCreateTable;

        // SQLiteOpenHelper places a bare name inside the app's own database directory, while the
        // external-storage path is absolute and used as is.
        if (useRealPath == true)
            dbPath = this.dataBaseName;
        else
            dbPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + BuildConfig.APPTYPE.FOLDER_NAME + File.separator + this.dataBaseName;

    }

    /**
     * Creates a new helper only when the database is not open, so repeated calls reuse the same
     * connection.
     */
    public void open() throws SQLException {
        if (!isOpen()) {
            this.appDbHelper = new DatabaseHelper(context);
            this.appDb = this.appDbHelper.getWritableDatabase();
        }
    }

    /**
     * Closes both the helper and the database; the fields keep their references, and isOpen then
     * reports the database as closed.
     */
    public void close() {
        if (this.appDbHelper != null) {
            this.appDbHelper.close();
        }

        if (this.appDb != null) {
            this.appDb.close();
        }
    }

    public boolean isOpen() {
        if (this.appDbHelper == null) {
            return false;
        }

        if (this.appDb != null) {
            return this.appDb.isOpen();
        }

        return false;
    }

    /**
     * Opens the file at dbPath with the subclass's version, which triggers onCreate or onUpgrade
     * as needed.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, dbPath, null, dataBaseVersion);

            if (BuildConfig.LOGING)
                LogUtil.d(TAG, "DatabaseHelper::dataBaseVersion = " + dataBaseVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (sqlCreateTable == null)
                return;

            // Runs each create statement in array order; a null array leaves the new database
            // without tables.
            for (int i = 0, length = sqlCreateTable.length; length > i; i = i+1)
            {
                db.execSQL(sqlCreateTable[i]);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            MUDao.this.onUpgrade(db, oldVersion, newVersion);
        }
    }

    // 트랜젝션
    public void beginTransaction() {
        // A begin while a transaction is active on the connection is ignored, so an inner begin
        // joins the outer transaction instead of nesting; commit and end do nothing outside one.
        if ( !appDb.inTransaction() ) appDb.beginTransaction();
    }
    public void setTransactionSuccessful() {
        if ( appDb.inTransaction() ) appDb.setTransactionSuccessful();
    }
    public void endTransaction() {
        if ( appDb.inTransaction() ) appDb.endTransaction();
    }

    // Case : SELECT
    public Cursor select(String Sql) {
        return appDb.rawQuery(Sql, null);
    }

    // Case : INSERT
    public void insert(String tableName, ContentValues contentValues) {
        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, and that
        // result is dropped here.
        appDb.insert(tableName, null, contentValues);
    }

    // Case : 그 외 SQL 실행
    public void execSQL(String Sql) {
        // The exception is logged and rethrown, so the caller's catch block skips
        // setTransactionSuccessful and the transaction rolls back.
        try {
            appDb.execSQL(Sql);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public int getVersion(){
        return appDb.getVersion();
    }

    /**
     * Called from the helper's onUpgrade while the database is being opened.
     */
    abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
