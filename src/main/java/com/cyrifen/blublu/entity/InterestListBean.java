package com.cyrifen.blublu.entity;

import java.util.List;

/**
 * A page of interests. _items stays null until set.
 */
public class InterestListBean extends BaseBean {

    private List<InterestBean> _items;

    public List<InterestBean> get_items() {
        return _items;
    }
}
