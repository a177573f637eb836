/*
 * Opens one user's database and returns a session on it. The helper is built for the per-user
 * directory, getWritableDatabase runs onCreate or onUpgrade when needed, and BlubluDaoMasterImpl
 * wraps the connection.
 */
package com.cyrifen.blublu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class DaoSessionFactory {

	/**
	 * Replaced on every openDaoSession call, so only the latest helper is kept.
	 */
	private UpgradeOpenHelper dbHelper;
	private Context context;
	private String userId;

	public DaoSessionFactory(Context context, String userId) {
		this.context = context;
		this.userId = userId;
	}

	/**
	 * Opens files/cyrifen_db/<userId>/Blublu-db and creates it if needed. Each call builds a new
	 * helper and a new connection.
	 */
	public BlubluDaoSession openDaoSession() { 
		dbHelper = new UpgradeOpenHelper(context, "cyrifen_db" + File.separator + userId,
				"Blublu-db", null);
		com.orhanobut.logger.Logger.d("!!! 初始化数据库  cyrifen_db" + File.separator + userId + "/Blublu-db");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		BlubluDaoMasterImpl daoMaster = new BlubluDaoMasterImpl(db);
		BlubluDaoSession daoSession = daoMaster.createSession();
		return daoSession;
	}
}
