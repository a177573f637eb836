/*
 * Holds an Activity passed in at construction and hands it back unchanged for ActivityProvider.
 */
package com.cyrifen.blublu.dimvp.module;

import android.app.Activity;

public class ActivityHolder {
	private Activity activity;

	public ActivityHolder(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
