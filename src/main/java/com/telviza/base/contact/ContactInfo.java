package com.telviza.base.contact;

/**
 * One phone number of a contact in the system address book.
 */
public class ContactInfo {

    private final long rawContactId;
    private final String displayName;
    private final String phoneNumber;
    /** Id of the contact's photo row; 0 when the contact has no photo. */
    private final long photoId;

    public ContactInfo(long rawContactId, String displayName, String phoneNumber, long photoId) {
        this.rawContactId = rawContactId;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
        this.photoId = photoId;
    }

    public long getRawContactId() {
        return rawContactId;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The number as stored in the address book, spaces, dashes and "+86" included.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getPhotoId() {
        return photoId;
    }
}
