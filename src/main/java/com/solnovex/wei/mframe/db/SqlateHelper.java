/*
 * Singleton SQLiteOpenHelper that defines the app's local database schema and passes insert,
 * update, delete and raw query calls through to SQLiteDatabase. getInstance builds it once from
 * AppContext's context, and onCreate creates six tables the first time the database file is
 * opened. Each data method locks the helper, fetches the database, stores it in the db field and
 * returns the platform result unchanged.
 */
package com.solnovex.wei.mframe.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solnovex.wei.mframe.activity.AppContext;
import com.solnovex.wei.mframe.commen.ConstantValue;

public class SqlateHelper extends SQLiteOpenHelper {

    private SQLiteDatabase db;
    /**
     * Set lazily by getInstance and kept for the process, so all callers share one helper and one
     * lock.
     */
    private static SqlateHelper instance;

    protected SqlateHelper(Context context) {
        // onUpgrade has an empty body, so raising DBVERSION keeps existing
        // tables unchanged.
        super(context, ConstantValue.DB_NAME, null, ConstantValue.DBVERSION);
    }

    public static SqlateHelper getInstance() {
        if (instance == null) {
            instance = new SqlateHelper(AppContext.getInstance().getAppContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not exist yet. recommend, newestEventNews
        // and browsing_history share one column set keyed by a text id, so inserting an id that is
        // already present fails on the primary key.
        db.execSQL(" create table if not exists recommend ( id varchar(255) primary key ,title varchar(255) null ,viewCount varchar(255) null ,ticketCount varchar(255) null,thumb varchar(255) null ,author varchar(255) null ,categoryId varchar(255) null ,abstract varchar(255) null  );");
        db.execSQL(" create table if not exists newestEventNews ( id varchar(255) primary key ,title varchar(255) null ,viewCount varchar(255) null ,ticketCount varchar(255) null,thumb varchar(255) null ,author varchar(255) null ,categoryId varchar(255) null ,abstract varchar(255) null  );");
        db.execSQL(" create table if not exists browsing_history ( id varchar(255) primary key ,title varchar(255) null ,viewCount varchar(255) null ,ticketCount varchar(255) null,thumb varchar(255) null ,author varchar(255) null ,categoryId varchar(255) null ,abstract varchar(255) null  );");
        db.execSQL("create table if not exists UserInfo( phoneNum varchar(1000) primary key , userName varchar(1000) , password  varchar(1000) , identityNum  varchar(1000) , sex varchar(1000) , balance varchar(1000) , cardNum varchar(1000));");
        // SearchHistory numbers its rows itself, while MyAttention has no primary key, so
        // identical rows can be stored there twice.
        db.execSQL(" create table if not exists SearchHistory ( id  INTEGER PRIMARY KEY AUTOINCREMENT , mainbody varchar(255) null , viewCount varchar(255) null  );");
        db.execSQL(" create table if not exists MyAttention ( id varchar(255) null ,type varchar(255) null ,createTime varchar(255) null ,title varchar(255) null ,thumb varchar(255) null,objectType varchar(255) null ,des varchar(255) null ,number varchar(255) null ,viewCount varchar(255) null ,userId varchar(255) null ,nickname varchar(255) null ,img varchar(255) null  );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getdb() {
        db = this.getReadableDatabase();
        return db;
    }

    /**
     * Returns the new row id, or -1 if the insert fails.
     */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        synchronized (this) {
            db = this.getReadableDatabase();
            return db.insert(table, nullColumnHack, values);
        }
    }

    /**
     * Returns the number of rows changed; a null whereClause applies the values to every row.
     */
    public long update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        synchronized (this) {
            db = this.getReadableDatabase();
            return db.update(table, values, whereClause, whereArgs);
        }

    }

    public long delete(String table, String whereClause, String[] whereArgs) {
        synchronized (this) {
            db = this.getReadableDatabase();
            return db.delete(table, whereClause, whereArgs);
        }
    }

    /**
     * The lock covers only starting the query; the caller reads and closes the returned Cursor
     * outside it.
     */
    public Cursor rawQuery(String selection, String[] selections) {
        synchronized (this) {
            db = this.getReadableDatabase();
            return db.rawQuery(selection, selections);
        }
    }
}
