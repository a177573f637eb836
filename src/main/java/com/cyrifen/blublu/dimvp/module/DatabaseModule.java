/*
 * Creates a new BlubluDbManager for the given Application on each call.
 */
package com.cyrifen.blublu.dimvp.module;

import android.app.Application;

import com.cyrifen.blublu.db.BlubluDbManager;

public class DatabaseModule {

	BlubluDbManager createDatabase(Application application) {
		return new BlubluDbManager(application);
	}
}
