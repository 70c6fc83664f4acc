/*
 * Copies a prebuilt SQLite database from the app assets into the app's database folder and serves
 * read-only queries on its contes table. prepareDatabase must run before queryById or queryAll,
 * because those open the copied file directly rather than through the helper. Both queries reuse
 * one connection held in database, and close shuts that connection together with the helper's own.
 */
package com.calsanex.comptines;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ComptinesDbHelper extends SQLiteOpenHelper {

    private final Context context;
    /**
     * copyDatabase writes and openDatabase reads the same DB_PATH + DB_FILENAME. The constructor
     * sets it to the folder of context.getDatabasePath, where getReadableDatabase makes the file.
     */
    private static String DB_PATH;
    private static final String DB_FILENAME = "comptines.db";
    static final String MY_DB_Table = "contes";
    static final String KEY_ROWID = "num";
    static final String KEY_TITLE = "title";
    static final String KEY_CONTENT = "conte";
    private static final String[] COLUMN_NAMES = new String[]{KEY_ROWID, KEY_TITLE, KEY_CONTENT};

    private SQLiteDatabase database;

    public ComptinesDbHelper(Context context) {
        super(context, DB_FILENAME, null, 1);
        this.context = context;
        DB_PATH = context.getDatabasePath(DB_FILENAME).getParent() + "/";
    }

    /**
     * Treats the file as present only if it opens read-only; a missing or unreadable file throws
     * SQLiteException and yields false.
     */
    private boolean databaseExists() {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(DB_PATH + DB_FILENAME, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException ex) {
        }
        if (db != null) {
            db.close();
        }
        return db != null;
    }

    /**
     * Streams the asset in 1024-byte chunks over whatever file is at the path, so an existing file
     * is replaced.
     */
    private void copyDatabase() throws IOException {
        InputStream myInput = context.getAssets().open(DB_FILENAME);
        String outputFile = DB_PATH + DB_FILENAME;
        OutputStream myOutput = new FileOutputStream(outputFile);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public Cursor queryById(int coId) {
        // Queries share one connection, which the returned cursor needs open until close().
        openDatabase();
        // The id is joined into the selection text, so coId 3 gives the selection num=3.
        Cursor cursor = database.query(MY_DB_Table, COLUMN_NAMES, KEY_ROWID + "=" + coId, null, null, null, null);
        return cursor;
    }

    public void prepareDatabase() {
        if (databaseExists()) {
            return;
        }
        // Creates the database file and its folder first, so FileOutputStream can write there; the
        // copy then overwrites that empty database.
        getReadableDatabase();
        try {
            copyDatabase();
        } catch (IOException e) {
            // A failed copy is rethrown as an unchecked Error, so callers need no IOException
            // handling.
            throw new Error("Error copying database");
        }

    }

    public void openDatabase() {
        String dbPath = DB_PATH + DB_FILENAME;
        // Reopens only when there is no connection or it was closed, for example after close();
        // otherwise the open connection is reused.
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY); //open db connection
        }
    }

    public Cursor queryAll() {
        openDatabase();
        Cursor cursor = database.query(MY_DB_Table,COLUMN_NAMES, null, null, null, null, null);
        return cursor;

    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    //the database is copied from the assets, nothing to create here
    @Override
    public void onCreate(SQLiteDatabase db) { }

    /**
     * Empty because the version stays 1 and the schema comes from the copied asset.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
