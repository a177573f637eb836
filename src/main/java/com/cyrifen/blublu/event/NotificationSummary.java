/*
 * Read-only holder for a title, a list of target ids and a count; no code here assigns them, so
 * they default to null, null and zero.
 */
package com.cyrifen.blublu.event;

import java.util.List;

public class NotificationSummary {
    private String title;
    public String getTitle() {
        return title;
    }

    private List<String> targetIds;
    public List<String> getTargetIds() {
        return targetIds;
    }

    private int count;
    public int getCount() {
        return count;
    }
}
