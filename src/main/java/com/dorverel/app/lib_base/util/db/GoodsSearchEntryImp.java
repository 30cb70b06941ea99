/*
 * Opens search_record.db through the application instance and keeps one table of unique keywords,
 * ordered by rowid so the newest comes first. Insert, query and delete each open the database
 * themselves.
 */
package com.dorverel.app.lib_base.util.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorverel.app.lib_base.BaseApplication;
import com.dorverel.app.lib_base.greendao.GoodsSearchRecordEntry;

import java.util.ArrayList;
import java.util.List;

/** The saved searches in a local SQLite table, newest first; a keyword saved again moves to the front. */
public class GoodsSearchEntryImp extends SQLiteOpenHelper {
    private static final String TABLE = "goods_search_record";

    public GoodsSearchEntryImp() {
        // BaseApplication.onCreate must have run first, because the context comes from its
        // instance.
        super(BaseApplication.getInstance(), "search_record.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint on content is what lets the replace in insertSearchRecord remove
        // the older copy of a keyword.
        db.execSQL("CREATE TABLE " + TABLE + " (content TEXT NOT NULL UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Saves keyword as the newest search: replacing a row gives it a new, higher rowid. */
    public void insertSearchRecord(String keyword) {
        ContentValues values = new ContentValues();
        values.put("content", keyword);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<GoodsSearchRecordEntry> querySearchRecordList() {
        List<GoodsSearchRecordEntry> list = new ArrayList<>();
        // Saving a, b and then a again leaves the rows b and then a by rowid, so this list reads
        // a, b.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"content"}, null, null, null, null, "rowid DESC")) {
            while (cursor.moveToNext()) {
                list.add(new GoodsSearchRecordEntry(cursor.getString(0)));
            }
        }
        return list;
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
