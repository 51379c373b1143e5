/*
 * Gives the app one SQLite handle over a copy of the bundled asset. createDataBase writes the
 * asset to the app's database path, and openDataBase opens that path read-write and keeps the
 * handle in database. Every query or update calls openDataBase first, so all reads and writes of
 * one helper share that handle. createDataBase must run before the first open, because nothing
 * else creates the file. Callers own the cursors they get back and must close them, and close
 * drops the handle so that the next call reopens it.
 */
package com.garrenex.makarsankranti;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrenex.makarsankranti.gallary.GallaryModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves the database bundled in assets. createDataBase copies it out on the first start only, so
 * later changes such as favourites stay. Reads open the database if openDataBase was not called yet.
 */
public class DataBaseHelper {

    /**
     * Serves both as the asset's name and as the file name under the app's database directory, so
     * the two must match.
     */
    private static final String DB_NAME = "makarsankranti.db";

    public static final String QOUTE_TABLE = "qoute";
    public static final String QOUTE_ID = "id";
    public static final String QOUTE = "qoute";
    public static final String IS_FAVOURTIE = "is_favourite";
    public static final String IMAGE_TABLE = "image";
    public static final String IMAGE_ID = "id";
    public static final String IMAGE = "image";

    private final Context context;
    /**
     * Null until the first openDataBase and again after close; openDataBase checks it so the file
     * is opened at most once per helper.
     */
    private SQLiteDatabase database;

    public DataBaseHelper(Context context) {
        this.context = context;
    }

    public void createDataBase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        if (file.exists()) {
            return;
        }
        // A fresh install may lack the databases directory, and FileOutputStream cannot create
        // missing parent folders.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int length;
            // read returns -1 at the end, which ends the loop. A 10000-byte asset is written as
            // 4096, 4096 and 1808 bytes.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    public void openDataBase() {
        if (database == null) {
            // No create flag is passed, so this throws when createDataBase has not yet written the
            // file.
            database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /** Every row of the table, in id order (both tables' ids are named "id"). */
    public Cursor getCategoryData(String table) {
        openDataBase();
        // The caller owns the cursor and must close it while the database is still open;
        // ViewQuotesActivity closes it before the helper.
        return database.query(table, null, null, null, null, null, QOUTE_ID);
    }

    public GallaryModel getImageItem(int id) {
        openDataBase();
        Cursor cursor = database.query(IMAGE_TABLE, null, IMAGE_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        // Precondition: a row with this id exists. The first matching row is read.
        cursor.moveToFirst();
        GallaryModel gallaryModel = new GallaryModel(cursor.getInt(cursor.getColumnIndex(IMAGE_ID)),
                cursor.getBlob(cursor.getColumnIndex(IMAGE)),
                cursor.getInt(cursor.getColumnIndex(IS_FAVOURTIE)));
        cursor.close();
        return gallaryModel;
    }

    public void updateImage(int id, ContentValues contentValues) {
        openDataBase();
        // Rows whose id does not match are left alone, so an unknown id changes nothing and
        // reports nothing.
        database.update(IMAGE_TABLE, contentValues, IMAGE_ID + " = ?", new String[]{String.valueOf(id)});
    }
}
