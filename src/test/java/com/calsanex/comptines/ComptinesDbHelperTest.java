/*
 * Checks how ComptinesDbHelper prepares its database file. The first prepare creates the file from
 * the bundled asset, and a later prepare leaves an existing file as it is. Between the two
 * prepares the test edits the file directly, so only a kept file explains the lower row count.
 */
package com.calsanex.comptines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ComptinesDbHelperTest {

    @Test
    public void firstStartCopiesTheAssetAndLaterStartsKeepIt() {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("comptines.db");
        // The file must be absent here, so that the first prepare is what creates it.
        assertFalse(file.exists());
        ComptinesDbHelper helper = new ComptinesDbHelper(context);
        helper.prepareDatabase();

        Cursor row = helper.queryById(3);
        assertTrue(row.moveToFirst());
        assertEquals(3, row.getInt(0));
        assertEquals("Comptine s4", row.getString(1));
        assertEquals(1, row.getCount());
        row.close();
        helper.close();

        // A second prepare must not copy the asset over the file again.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.delete("contes", "num = ?", new String[]{"0"});
        db.close();
        ComptinesDbHelper again = new ComptinesDbHelper(context);
        again.prepareDatabase();
        Cursor rows = again.queryAll();
        // The asset holds 17 rows, as the grid test counts. Deleting num 0 leaves 16, while a
        // fresh copy would bring back 17.
        assertEquals(16, rows.getCount());
        rows.close();
        again.close();
    }
}
