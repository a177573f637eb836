package com.cyrifen.blublu.db;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * 消息任务标识, table T_MessageTaskFlag: one receiver of a MessageTask. taskId is the MT_ID column,
 * value the receiver's target id and name the MESSAGE_ID column, the local message id as text,
 * which stays null until the message has been created for this receiver.
 */
public class MessageTaskFlag implements Serializable {

    private Long id;// 标识ID
    private long taskId;// 所属任务ID
    private String name;// 本地消息ID
    private String value;// 聊天对象ID

    private MessageTask task;
    private Long task__resolvedKey;

    /** Used for active entity operations. */
    private transient BlubluDaoSession daoSession;

    public MessageTaskFlag() {
    }

    public MessageTaskFlag(Long id) {
        this.id = id;
    }

    public MessageTaskFlag(Long id, long taskId, String name, String value) {
        this.id = id;
        this.taskId = taskId;
        this.name = name;
        this.value = value;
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

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** To-one relationship, resolved on first access. */
    public MessageTask getTask() {
        long __key = this.taskId;
        if (task__resolvedKey == null || !task__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            T_MessageTaskDao targetDao = daoSession.getMessageTaskDao();
            MessageTask taskNew = targetDao.load(__key);
            synchronized (this) {
                task = taskNew;
                task__resolvedKey = __key;
            }
        }
        return task;
    }

}
