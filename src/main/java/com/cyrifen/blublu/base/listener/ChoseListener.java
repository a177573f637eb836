package com.cyrifen.blublu.base.listener;

import com.cyrifen.blublu.entity.SchoolBean;

/**
 * The school the user picked from the search results.
 */
public interface ChoseListener {

    void onChose(SchoolBean schoolBean);
}
