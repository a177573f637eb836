/*
 * Response envelope that adds a list of MainResourceBean entries. MainResourceComparator orders
 * such entries by mainsort and then by subsort.
 */
package com.cyrifen.blublu.entity;

import java.util.List;

public class MainResourcesList extends BaseBean {

    /**
     * Package-private and null until it is set.
     */
    List<MainResourceBean> _items;

    public List<MainResourceBean> get_items() {
        return _items;
    }

    public void set_items(List<MainResourceBean> _items) {
        this._items = _items;
    }
}
