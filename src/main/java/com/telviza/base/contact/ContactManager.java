package com.telviza.base.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the phone numbers of the system address book (READ_CONTACTS is needed). The list read is
 * kept and handed out again until {@link #clearCache}.
 */
public class ContactManager {

    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID
    };

    private static ContactManager instance;

    private List<ContactInfo> cache;

    private ContactManager() {
    }

    public static synchronized ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
        }
        return instance;
    }

    /**
     * One entry per phone number, in the address book's display-name order; a contact with two
     * numbers gives two entries. Returns the kept list when there is one; an empty list when the
     * context is gone or the address book can't be read.
     */
    public synchronized List<ContactInfo> getContacts(WeakReference<Context> contextRef) {
        if (cache != null) {
            return cache;
        }
        Context context = contextRef.get();
        if (context == null) {
            return Collections.emptyList();
        }
        List<ContactInfo> contacts = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PROJECTION, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                String number = cursor.getString(2);
                if (number == null) {
                    continue;
                }
                contacts.add(new ContactInfo(cursor.getLong(0), cursor.getString(1), number, cursor.getLong(3)));
            }
        } finally {
            cursor.close();
        }
        cache = contacts;
        return contacts;
    }

    /**
     * Drops the kept list; the next getContacts reads the address book again.
     */
    public synchronized void clearCache() {
        cache = null;
    }
}
