/*
 * Wraps a list of CoolActBean items under the field _items, with a toString that prints the list
 * through the list's own toString.
 */
package com.cyrifen.blublu.entity;

import java.util.List;

public class CoolActBeanResult extends BaseBean{

    private List<CoolActBean> _items;

    @Override
    public String toString() {
        return "CoolActBeanResult{" +
                "_items=" + _items +
                '}';
    }

    public List<CoolActBean> get_items() {
        return _items;
    }

    public void set_items(List<CoolActBean> _items) {
        this._items = _items;
    }
}
