/*
 * Opens a per-user greenDAO database at a path built from a fixed directory plus the uid, and
 * returns a new DaoSession over its writable connection; close() releases the helper opened by
 * getDaoSession().
 */
package com.cyrifen.blublu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.orhanobut.logger.Logger;

import java.io.File;

public class DBLoader {
    private Context mContext;
    private DBOpenHelper helper;
    private String uid;

    public DBLoader(Context mContext, String uid) {
        super();
        this.mContext = mContext;
        this.uid = uid;
    }


    public DaoSession getDaoSession() {
        // Every call replaces helper, so close() only reaches the helper from the most recent
        // getDaoSession() call.
        helper = new DBOpenHelper(mContext, "acme_db" + File.separator + uid, "Acmechat-db", null);
        Logger.d("!!! 初始化数据库  " + "acme_db" + File.separator + uid + "/" + "Acmechat-db", new Object[0]);
        SQLiteDatabase db = helper.getWritableDatabase();// 获取写数据库
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }


    public void close() {
        if (helper != null) {
            helper.close();
        }
    }
}
