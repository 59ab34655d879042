/*
 * Answers media store queries for the internal audio Uri with one row per title in TITLES: Bells
 * with _ID 1 and Chimes with _ID 2. A query on any other Uri gets an empty cursor with the
 * requested columns. Inserts, updates, deletes and type lookups change nothing and return null or
 * 0.
 */
package com.taltedex.examples.voiceyouralarm;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Test input: the phone's media store, serving two internal ringtones to RingtoneManager's
 * queries. Register it with Robolectric.setupContentProvider(RingtoneStore.class, MediaStore.AUTHORITY).
 */
public class RingtoneStore extends ContentProvider {
    /**
     * Row order and count come from this array, and each row's _ID is its index plus one.
     */
    static final String[] TITLES = {"Bells", "Chimes"};

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Only the internal audio table has rows.
        if (!uri.equals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI)) {
            return cursor;
        }
        for (int i = 0; i < TITLES.length; i++) {
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                String column = projection[c];
                // Columns are filled by name. _ID gets the 1-based index as a Long, and a column
                // written as a quoted literal returns that literal without quotes, e.g. "\"abc\""
                // gives abc. Every other column gets the title.
                row[c] = column.equals(MediaStore.Audio.Media._ID) ? (Object) (i + 1L)
                        : column.startsWith("\"") ? column.replace("\"", "") : TITLES[i];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
