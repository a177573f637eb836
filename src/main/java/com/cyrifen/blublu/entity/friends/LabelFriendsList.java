/*
 * BaseBean response whose _items list holds LabelFriendsInfo entries; the list stays null until
 * set.
 */
package com.cyrifen.blublu.entity.friends;

import com.cyrifen.blublu.entity.BaseBean;

import java.util.List;

public class LabelFriendsList extends BaseBean{

    private List<LabelFriendsInfo> _items;

    public List<LabelFriendsInfo> get_items() {
        return _items;
    }

    public void set_items(List<LabelFriendsInfo> _items) {
        this._items = _items;
    }

}
