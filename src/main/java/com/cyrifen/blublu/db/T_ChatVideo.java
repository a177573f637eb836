/*
 * Plain Serializable holder for one chat video record: its vid, the targetId it is tied to, a
 * localPath and a blendPath, each a String exposed through a getter and a setter with no checks.
 */
package com.cyrifen.blublu.db;

import java.io.Serializable;

public class T_ChatVideo implements Serializable{
    private String vid;
    private String targetId;
    private String localPath;
    private String blendPath;

    public T_ChatVideo() {
    }

    /**
     * Leaves targetId, localPath and blendPath null until their setters run.
     */
    public T_ChatVideo(String vid) {
        this.vid = vid;
    }

    public T_ChatVideo(String vid, String targetId, String localPath, String blendPath) {
        this.vid = vid;
        this.targetId = targetId;
        this.localPath = localPath;
        this.blendPath = blendPath;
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

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getBlendPath() {
        return blendPath;
    }

    public void setBlendPath(String blendPath) {
        this.blendPath = blendPath;
    }

}
