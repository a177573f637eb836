/*
 * Carries a list of MessageTaskFlag records, stored by reference at construction and handed back
 * unchanged by its getter.
 */
package com.cyrifen.blublu.event;

import com.cyrifen.blublu.db.MessageTaskFlag;

import java.util.List;

public class HistoryListEvent {
    public List<MessageTaskFlag> getItems() {
        return items;
    }

    private List<MessageTaskFlag> items;

    public HistoryListEvent(List<MessageTaskFlag> items) {
        this.items = items;
    }
}
