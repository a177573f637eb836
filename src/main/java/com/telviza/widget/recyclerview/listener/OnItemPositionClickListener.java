/*
 * Callback taking a clicked view, a data value of type T and its position.
 */
package com.telviza.widget.recyclerview.listener;

import android.view.View;

public interface OnItemPositionClickListener<T> {
    void onItemPositionClick(View view, T data, int position);
}
