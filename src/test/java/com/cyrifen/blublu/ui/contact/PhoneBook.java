package com.cyrifen.blublu.ui.contact;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/** The device's address book: its phone rows (raw contact id, name, number, photo id), served as the contacts provider. */
public class PhoneBook extends ContentProvider {
    private static Object[][] rows = {};

    /** Registers the address book with these "name", "number" pairs. */
    public static void install(String... namesAndNumbers) {
        rows = new Object[namesAndNumbers.length / 2][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new Object[]{i + 1L, namesAndNumbers[2 * i], namesAndNumbers[2 * i + 1], 0L};
        }
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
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
