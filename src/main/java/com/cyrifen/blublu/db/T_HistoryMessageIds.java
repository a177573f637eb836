/*
 * Pairs a chat partner's id with one String of history message ids in a Serializable holder. The
 * ids are kept as a single value, and this class does no splitting or joining.
 */
package com.cyrifen.blublu.db;

import java.io.Serializable;

public class T_HistoryMessageIds implements Serializable{

    private String fid;//聊天对象ID
    private String historyMessageIds;//历史消息ID

    public T_HistoryMessageIds() {
    }

    public T_HistoryMessageIds(String fid) {
        this.fid = fid;
    }

    public T_HistoryMessageIds(String fid, String historyMessageIds) {
        this.fid = fid;
        this.historyMessageIds = historyMessageIds;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getHistoryMessageIds() {
        return historyMessageIds;
    }

    public void setHistoryMessageIds(String historyMessageIds) {
        this.historyMessageIds = historyMessageIds;
    }


}
