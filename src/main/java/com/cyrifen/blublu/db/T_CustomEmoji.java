/*
 * Plain Serializable holder for one custom emoji: a numeric eid, the image URL, the path of its
 * local copy and an int sort value, each read and written directly by its getter and setter.
 */
package com.cyrifen.blublu.db;

import java.io.Serializable;

public class T_CustomEmoji implements Serializable{
    private long eid;
    private String imgUrl;
    private String emojiLocalPath;
    private int sort;

    public T_CustomEmoji() {
    }

    /**
     * eid is a primitive long, so an instance built without it has eid 0 rather than null, and
     * sort likewise starts at 0.
     */
    public T_CustomEmoji(long eid) {
        this.eid = eid;
    }

    public T_CustomEmoji(long eid, String imgUrl, String emojiLocalPath, int sort) {
        this.eid = eid;
        this.imgUrl = imgUrl;
        this.emojiLocalPath = emojiLocalPath;
        this.sort = sort;
    }

    public long getEid() {
        return eid;
    }

    public void setEid(long eid) {
        this.eid = eid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getEmojiLocalPath() {
        return emojiLocalPath;
    }

    public void setEmojiLocalPath(String emojiLocalPath) {
        this.emojiLocalPath = emojiLocalPath;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

}
