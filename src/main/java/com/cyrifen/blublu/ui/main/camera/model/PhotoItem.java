/*
 * Holds one picture's path, thumbnail path, time and two selection flags, and lets it pass between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor pair up through
 * CREATOR and carry only path and time, so thumbPath, checked and selected come back as null and
 * false after a round trip. compareTo orders items by time from largest to smallest.
 */
package com.cyrifen.blublu.ui.main.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoItem implements Parcelable, Comparable {
    private String path;         //图片本地路径
    private String thumbPath;    //图片缩略图本地路径
    private long time;             //创建图片时间

    //选择状态管理
    private boolean checked;     //是否被选中
    private boolean selected;     //是否被选中

    public PhotoItem(String path, long time) {
        this.path = path;
        this.time = time;
        this.checked = false;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(time);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; swapping the two reads would
     * misread the parcel.
     */
    public PhotoItem(Parcel in) {
        path = in.readString();
        time = in.readLong();
    }

    public static final Parcelable.Creator<PhotoItem> CREATOR = new Parcelable.Creator() {
        public PhotoItem createFromParcel(Parcel in) {
            return createPhotoItem(in);
        }

        public PhotoItem[] newArray(int size) {
            return createPhotoArray(size);
        }

        public PhotoItem createPhotoItem(Parcel in) {
            return new PhotoItem(in);
        }

        public PhotoItem[] createPhotoArray(int size) {
            return new PhotoItem[size];
        }
    };

    @Override
    public int compareTo(Object o) {
        PhotoItem image = (PhotoItem) o;
        // Long.compare(other, this) reverses natural order: with this.time 100 and the other's 200
        // it returns 1, so this item sorts after the later one; a null argument yields 1 through
        // secondsUntil.
        return image == null ? secondsUntil(image) : Long.compare(image.getTime(), this.time);
    }

    public int secondsUntil(PhotoItem target) {
        if (target == null) {
            return 1;
        } else {
            // Divides the time difference by 1000 with integer truncation: target 5000 and this
            // 2000 give 3, and a difference of 2500 gives 2.
            return (int) ((target.getTime() - this.time) / 1000);
        }
    }

}
