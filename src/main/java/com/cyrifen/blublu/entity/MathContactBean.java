/*
 * Response envelope that adds a list of PhoneContactBean entries to BaseBean.
 */
package com.cyrifen.blublu.entity;

import java.util.ArrayList;
import java.util.List;

public class MathContactBean extends BaseBean {

    /**
     * 手机通讯录与blublu服务器匹配后的结果集
     */

    private List<PhoneContactBean> _items;

    /**
     * Returns a new empty list when nothing is set, so callers can iterate without a null check.
     * Items added to that empty list are not kept, because the field stays null.
     */
    public List<PhoneContactBean> get_items() {
        return _items == null ? new ArrayList<PhoneContactBean>() : _items;
    }

    public void set_items(List<PhoneContactBean> _items) {
        this._items = _items;
    }


}
