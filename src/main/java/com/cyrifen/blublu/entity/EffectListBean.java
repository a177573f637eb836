/*
 * Response envelope that adds a list of EffectBean entries to the BaseBean fields. The list stays
 * null until it is set.
 */
package com.cyrifen.blublu.entity;

import java.util.List;

public class EffectListBean extends BaseBean {

    private List<EffectBean> _items;

    public List<EffectBean> get_items() {
        return _items;
    }

    public void set_items(List<EffectBean> _items) {
        this._items = _items;
    }
}
