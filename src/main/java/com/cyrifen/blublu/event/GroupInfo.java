/*
 * Read-only holder for a group's member list, name and id; nothing here assigns them, so they
 * start out null.
 */
package com.cyrifen.blublu.event;

import java.util.List;

public class GroupInfo {

    private List<String> members;

    public List<String> getMembers() {
        return members;
    }

    private String groupName;
    public String getGroupName() {
        return groupName;
    }

    private String groupId;
    public String getGroupId() {
        return groupId;
    }

}
