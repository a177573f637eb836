package com.cyrifen.blublu.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A label row of the label picker: its name, the ids of the friends in it and whether it is
 * ticked. friends is never null.
 */
public class LableListItemBean {

    private String name;
    private List<String> friends = new ArrayList<>();
    private boolean checked;

    public String getName() {
        return name;
    }

    public List<String> getFriends() {
        return friends;
    }

    public boolean isChecked() {
        return checked;
    }
}
