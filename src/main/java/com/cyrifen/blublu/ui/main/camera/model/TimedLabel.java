/*
 * A label paired with a long timestamp that can be sorted by time and passed between Android
 * components as a Parcelable.
 */
package com.cyrifen.blublu.ui.main.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TimedLabel implements Parcelable, Comparable {
    private String label;
    private long timestamp;
    private boolean flagged;

    @Override
    public int compareTo(Object timedlabel) {
        // Sorts labels by ascending timestamp. The argument must be a TimedLabel, or the cast
        // throws ClassCastException.
        return Long.compare(timestamp, ((TimedLabel)timedlabel).getTimestamp());
    }


    public TimedLabel(String label, long timestamp) {
        this.label = label;
        this.timestamp = timestamp;

        this.flagged = false;
    }

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(label);
        parcel.writeLong(timestamp);
    }

    public TimedLabel (Parcel parcel) {
        label = parcel.readString();
        timestamp = parcel.readLong();
    }

    public static final Creator<TimedLabel> CREATOR = new Creator<TimedLabel>() {
        @Override
        public TimedLabel createFromParcel(Parcel parcel) {
            return new TimedLabel(parcel);
        }

        @Override
        public TimedLabel[] newArray(int i) {
            return new TimedLabel[i];
        }
    };

    public int secondsUntil(TimedLabel nextLabel) {
        // Divides the timestamp difference by 1000 and truncates the result. A difference of 2500
        // gives 2, an earlier next label gives a negative count, and a null next label gives 1.
        return nextLabel == null ? 1 : (int)((nextLabel.getTimestamp() - timestamp) / 1000);
    }
}
