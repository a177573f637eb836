package com.cyrifen.blublu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class UpgradeOpenHelper extends BlubluDaoMaster.DatabaseHelper {
	
	public UpgradeOpenHelper(Context context, String path, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, path, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
        	case 4:{
        		BlubluDaoMaster.dropAllTables(db, true);
        		BlubluDaoMaster.createAllTables(db, true);
        	}break;
            case 1:{
            	switch (newVersion) { 
	            	case 2:{ 
	            		BlubluDaoMaster.dropAllTables(db, true);
	            		BlubluDaoMaster.createAllTables(db, true);
	            	}break;
            	}
            }break;
            	
            case 2:{
            	switch (newVersion) {
            		case 3:{ 
	            		BlubluDaoMaster.dropAllTables(db, true);
	            		BlubluDaoMaster.createAllTables(db, true);
            		}break;
	            	case 4:{ 
	            		BlubluDaoMaster.dropAllTables(db, true);
	            		BlubluDaoMaster.createAllTables(db, true);
	            	}break;
            	}
            }break;
            case 3:{
            	switch (newVersion) {
            		case 4:{ 
	            		BlubluDaoMaster.dropAllTables(db, true);
	            		BlubluDaoMaster.createAllTables(db, true);
            		}break;
            	} 
            }break;
            default: // do nothing
        }
    }
}
