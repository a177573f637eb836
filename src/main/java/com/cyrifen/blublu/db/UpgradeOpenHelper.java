package com.cyrifen.blublu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.greenrobot.dao.AbstractDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class UpgradeOpenHelper extends BlubluDaoMaster.DatabaseHelper {

    // Name suffix of a table while its rows are carried over
    private static final String OLD_SUFFIX = "_OLD";
	
	public UpgradeOpenHelper(Context context, String path, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, path, name, factory);
    }

    /**
     * Keeps every row. Each table that already exists is renamed aside, created again in the
     * current layout and refilled from the columns both layouts share; then the old copy is
     * dropped. Tables the older schema lacked start empty, columns it lacked stay NULL, columns
     * no longer in the layout are left behind. A row that breaks the new table's key is skipped.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + ", keeping rows");
        Collection<AbstractDao<?, ?>> daos = new BlubluDaoMasterImpl(db).createSession().getAllDaos();
        List<String> keptTables = new ArrayList<String>();
        for (AbstractDao<?, ?> dao : daos) {
            String table = dao.getTablename();
            if (tableExists(db, table)) {
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + table + OLD_SUFFIX + "\"");
                keptTables.add(table);
            }
        }
        BlubluDaoMaster.createAllTables(db, false);
        for (AbstractDao<?, ?> dao : daos) {
            String table = dao.getTablename();
            if (!keptTables.contains(table)) {
                continue;
            }
            String oldTable = table + OLD_SUFFIX;
            List<String> oldColumns = readColumns(db, oldTable);
            StringBuilder columns = new StringBuilder();
            for (String column : dao.getAllColumns()) {
                if (oldColumns.contains(column.toUpperCase(Locale.US))) {
                    if (columns.length() > 0) {
                        columns.append(",");
                    }
                    columns.append("\"").append(column).append("\"");
                }
            }
            if (columns.length() > 0) {
                db.execSQL("INSERT OR IGNORE INTO \"" + table + "\" (" + columns + ") SELECT " + columns
                        + " FROM \"" + oldTable + "\"");
            }
            db.execSQL("DROP TABLE \"" + oldTable + "\"");
        }
    }

    private static boolean tableExists(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[] { table });
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /** Column names of the table, upper-cased. */
    private static List<String> readColumns(SQLiteDatabase db, String table) {
        List<String> columns = new ArrayList<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex).toUpperCase(Locale.US));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
