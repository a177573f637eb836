/*
 * Plain Serializable holder for one chat photo record: an id string vid, the targetId it belongs
 * to, an int burnTime and the path of the local copy. The accessors only read and write the
 * fields, and burnTime is 0 whenever the no-argument or one-argument constructor is used.
 */
package com.cyrifen.blublu.db;

import java.io.Serializable;

public class T_ChatPhoto implements Serializable{
    private String vid;
    private String targetId;
    private int burnTime;
    private String localPath;

    public T_ChatPhoto() {
    }

    /**
     * Sets only vid; targetId and localPath stay null until set.
     */
    public T_ChatPhoto(String vid) {
        this.vid = vid;
    }

    public T_ChatPhoto(String vid, String targetId, int burnTime, String localPath) {
        this.vid = vid;
        this.targetId = targetId;
        this.burnTime = burnTime;
        this.localPath = localPath;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(int burnTime) {
        this.burnTime = burnTime;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

}
