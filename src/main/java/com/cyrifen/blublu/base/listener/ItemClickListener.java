package com.cyrifen.blublu.base.listener;

/**
 * A click on the item at position.
 */
public interface ItemClickListener {

    void onItemClick(int position);
}
