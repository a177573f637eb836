package com.cyrifen.blublu.db;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

/**
 * 消息后台任务
 */

public class T_MessageTask implements Serializable {
    /**
     * Passed as the key when the flag relation is loaded in getT_MessageTaskFlag.
     */
    private Long mt_id;

    /**
     * 消息类型
     */
    private int type;

    /**
     * 本地路径
     */
    private String localPath;
    /**
     * 用户好友拼接好的路径
     */
    private String blendPath;
    /**
     * 头像框和用户 转换好的路径
     */
    private String finalPath;
    /**
     * 头像框封面出来好的路径
     */
    private String finalCoverPath;
    /**
     * oss上传成功后的原视频路径
     */
    private String ossPath;
    /**
     * oss上传成功后的缩略图路径
     */
    private String ossThumbnailPath;

    /**
     * 视频时长
     */
    private Integer duration;

    /**
     * 消息任务标识
     */
    private List<T_MessageTaskFlag> T_MessageTaskFlag;

    /** Used for active entity operations. */
    private transient DaoSession daoSession;
    /**
     * Both session fields are transient. A deserialized instance is detached until __setDaoSession
     * is called again, so delete, update and refresh throw.
     */
    private transient T_MessageTaskDao myDao;

    public T_MessageTask() {
    }

    public T_MessageTask(Long mt_id) {
        this.mt_id = mt_id;
    }

    /**
     * The flag list is not a constructor argument; it is loaded on first access.
     */
    public T_MessageTask(Long mt_id, int type, String localPath, String blendPath, String finalPath, String finalCoverPath, String ossPath, String ossThumbnailPath, Integer duration) {
        this.mt_id = mt_id;
        this.type = type;
        this.localPath = localPath;
        this.blendPath = blendPath;
        this.finalPath = finalPath;
        this.finalCoverPath = finalCoverPath;
        this.ossPath = ossPath;
        this.ossThumbnailPath = ossThumbnailPath;
        this.duration = duration;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: both the session and myDao are cleared together.
        myDao = daoSession != null ? daoSession.getT_MessageTaskDao() : null;
    }

    public Long getMt_id() {
        return mt_id;
    }

    public void setMt_id(Long mt_id) {
        this.mt_id = mt_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getFinalPath() {
        return finalPath;
    }

    public void setFinalPath(String finalPath) {
        this.finalPath = finalPath;
    }

    public String getFinalCoverPath() {
        return finalCoverPath;
    }

    public void setFinalCoverPath(String finalCoverPath) {
        this.finalCoverPath = finalCoverPath;
    }

    public String getOssPath() {
        return ossPath;
    }

    public void setOssPath(String ossPath) {
        this.ossPath = ossPath;
    }

    public String getOssThumbnailPath() {
        return ossThumbnailPath;
    }

    public void setOssThumbnailPath(String ossThumbnailPath) {
        this.ossThumbnailPath = ossThumbnailPath;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<T_MessageTaskFlag> getT_MessageTaskFlag() {
        // Once loaded, the cached list is returned even if the entity is later detached.
        if (T_MessageTaskFlag == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query. The recheck below
            // keeps the first result, so every caller gets the same list instance.
            List<T_MessageTaskFlag> T_MessageTaskFlagNew = daoSession.getT_MessageTaskFlagDao()._queryT_MessageTask_T_MessageTaskFlag(mt_id);
            synchronized (this) {
                if(T_MessageTaskFlag == null) {
                    T_MessageTaskFlag = T_MessageTaskFlagNew;
                }
            }
        }
        return T_MessageTaskFlag;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetT_MessageTaskFlag() {
        // Synchronized to pair with the locked assignment in the getter.
        T_MessageTaskFlag = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only alongside daoSession, so a null here means the entity is detached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
