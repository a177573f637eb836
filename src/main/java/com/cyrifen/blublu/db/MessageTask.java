package com.cyrifen.blublu.db;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

/**
 * 消息发送任务, table T_MessageTask: one photo or video to send, with one MessageTaskFlag per
 * receiver. Each processing step stores its result here so a resend resumes after the last
 * finished step.
 */
public class MessageTask implements Serializable {

    private Long id;// 任务ID
    private int type;// 消息类型 1图片 2视频
    private String title;// 本地路径
    private String content;// 水印图片路径
    private String sender;// 合成后的路径
    private String receiver;// 封面保存路径
    private String link;// oss上传成功后的路径
    private String note;// oss上传成功后的缩略图路径
    private Integer priority;// 阅后即焚秒数

    /** 消息任务标识 */
    private List<MessageTaskFlag> flags;

    /** Used for active entity operations. */
    private transient BlubluDaoSession daoSession;

    public MessageTask() {
    }

    public MessageTask(Long id) {
        this.id = id;
    }

    public MessageTask(Long id, int type, String title, String content, String sender, String receiver, String link,
            String note, Integer priority) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.content = content;
        this.sender = sender;
        this.receiver = receiver;
        this.link = link;
        this.note = note;
        this.priority = priority;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(BlubluDaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MessageTaskFlag> getFlags() {
        if (flags == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<MessageTaskFlag> flagsNew = daoSession.getMessageTaskFlagDao()._queryMessageTask_Flags(id);
            synchronized (this) {
                if (flags == null) {
                    flags = flagsNew;
                }
            }
        }
        return flags;
    }

}
