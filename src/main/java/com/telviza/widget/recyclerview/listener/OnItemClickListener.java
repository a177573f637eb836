/*
 * Callback taking a clicked view and a data value of type T.
 */
package com.telviza.widget.recyclerview.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, T data);
}
