/*
 * Keeps RubbishEntity rows in a single SQLite table behind static synchronized methods over one
 * shared helper. init must run first, because every other method uses the instance it sets.
 * insertAll writes a list in one transaction, queryByKey reads back the rows for a key in
 * insertion order, and clear empties the table.
 */
package com.aldenex.wifimaster.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.aldenex.wifimaster.junk.model.RubbishEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored rubbish found by the last residue scan, one row per entry, looked up by its key.
 * Opened by CleanEngine.start.
 */
public class RubbishDb extends SQLiteOpenHelper {

    private static final String TABLE = "rubbish";
    private static RubbishDb instance;

    private RubbishDb(Context context) {
        super(context, "rubbish.db", null, 1);
    }

    /**
     * Keeps the application context, so the helper does not hold on to an Activity; a second call
     * replaces the instance.
     */
    public static synchronized void init(Context context) {
        instance = new RubbishDb(context.getApplicationContext());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // rubbish_key is not unique, so the same key can own many rows.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, rubbish_key TEXT,"
                + " file_path TEXT, size INTEGER, category TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static synchronized void clear() {
        // A null selection deletes every row.
        instance.getWritableDatabase().delete(TABLE, null, null);
    }

    public static synchronized void insertAll(List<RubbishEntity> list) {
        SQLiteDatabase db = instance.getWritableDatabase();
        // One transaction makes the batch all-or-nothing if an exception escapes, and avoids a
        // commit for every row.
        db.beginTransaction();
        try {
            for (RubbishEntity entity : list) {
                ContentValues values = new ContentValues();
                values.put("rubbish_key", entity.key);
                values.put("file_path", entity.filePath);
                values.put("size", entity.size);
                values.put("category", entity.category);
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized List<RubbishEntity> queryByKey(String key) {
        List<RubbishEntity> list = new ArrayList<>();
        // Ordering by _id returns rows in the order they were inserted, and try-with-resources
        // closes the cursor even if a read throws.
        try (Cursor cursor = instance.getReadableDatabase().query(TABLE,
                new String[]{"rubbish_key", "file_path", "size", "category"},
                "rubbish_key = ?", new String[]{key}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                list.add(new RubbishEntity(cursor.getString(0), cursor.getString(1), cursor.getLong(2),
                        cursor.getString(3)));
            }
        }
        return list;
    }
}
