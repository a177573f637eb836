/*
 * Holds a View given at construction and returns it for ViewProvider.
 */
package com.cyrifen.blublu.dimvp.module;

import android.view.View;

public class ViewHolder {
	private View view;

	public ViewHolder(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}
}
