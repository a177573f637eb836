/*
 * A fake content provider for the device's address book and media store. phoneBook and picture
 * each turn their arguments into a table whose first row names the columns, store it in the static
 * TABLES map under the provider authority, and register an instance for that authority. query then
 * answers any uri of that authority with every stored row in the asked column order, whatever the
 * selection or sort order. Insert, update and delete change nothing.
 */
package com.cyrifen.blublu.ui.contact;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/** A device content provider (address book, media store) serving fixed rows to whatever the app asks. */
public class Provider extends ContentProvider {
    /**
     * Shared by every instance. Keyed by authority; in each table, row 0 holds the column names
     * and the other rows hold the data.
     */
    private static final Map<String, Object[][]> TABLES = new HashMap<String, Object[][]>();

    /** Serves rows under columns (first row) for every query of authority. */
    private static void serve(String authority, Object[][] table) {
        TABLES.put(authority, table);
        // Registering under the authority is what routes the app's content resolver queries for it
        // to this class.
        Robolectric.buildContentProvider(Provider.class).create(authority);
    }

    /** The address book with these "name", "number" pairs (one phone row each, no photo). */
    public static void phoneBook(String... namesAndNumbers) {
        // One header row plus one row per pair: three pairs (six strings) give four rows. With an
        // odd count, the last unpaired name is dropped by the integer division.
        Object[][] table = new Object[namesAndNumbers.length / 2 + 1][];
        table[0] = new Object[]{ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID};
        for (int i = 1; i < table.length; i++) {
            // Row i takes pair i - 1, so raw contact ids run 1, 2, 3 and so on, and PHOTO_ID 0
            // marks a contact with no photo.
            table[i] = new Object[]{(long) i, namesAndNumbers[2 * i - 2], namesAndNumbers[2 * i - 1], 0L};
        }
        serve(ContactsContract.AUTHORITY, table);
    }

    /** The media store holding one picture, kept in file path; returns its content uri. */
    public static Uri picture(String path) {
        serve(MediaStore.AUTHORITY, new Object[][]{{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA}, {1L, path}});
        // The uri ends in "1" to match the single row's _ID of 1. A null path is stored as a null
        // DATA value.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        Object[][] table = TABLES.get(uri.getAuthority());
        List<Object> columns = Arrays.asList(table[0]);
        // A null projection means all columns, in table order.
        String[] names = projection != null ? projection : columns.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(names);
        for (int r = 1; r < table.length; r++) {
            Object[] row = new Object[names.length];
            for (int c = 0; c < names.length; c++) {
                // Each asked column is found by name in the header row, so every projected column
                // must be one of the table's columns.
                row[c] = table[r][columns.indexOf(names[c])];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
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
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
