/*
 * BaseBean response carrying LabelBean entries in _items, null until set_items is called.
 */
package com.cyrifen.blublu.entity.friends;

import com.cyrifen.blublu.entity.BaseBean;

import java.util.List;

public class LabelListBean extends BaseBean {

    private List<LabelBean> _items;

    public List<LabelBean> get_items() {
        return _items;
    }

    public void set_items(List<LabelBean> _items) {
        this._items = _items;
    }
}
