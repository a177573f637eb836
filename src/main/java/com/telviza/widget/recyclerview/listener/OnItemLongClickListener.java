/*
 * Callback taking a long-pressed view and a data value of type T.
 */
package com.telviza.widget.recyclerview.listener;

import android.view.View;

public interface OnItemLongClickListener<T> {
    void onItemLongClick(View view, T data);
}
