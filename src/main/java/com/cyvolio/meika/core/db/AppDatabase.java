/*
 * Owns the app's single greenDAO database. The first call to getInstance or getDaoSession opens
 * the writable database named "db.name.main" through UpgradeHelper, wraps it in a DaoMaster and
 * opens one DaoSession, which later calls reuse.
 */
package com.cyvolio.meika.core.db;

import android.database.sqlite.SQLiteDatabase;

import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.core.db.green.DaoMaster;
import com.cyvolio.meika.core.db.green.DaoSession;
import com.cyvolio.meika.crash.report.Logger;

/**
 * 
 * 管理数据库
 * 
 */
public class AppDatabase {
    private static AppDatabase instance;

    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public static DaoSession getDaoSession() {
        return getInstance().daoSession;
    }

    /**
     * getWritableDatabase may run UpgradeHelper.onUpgrade, which calls back into onSchemaUpgrade
     * on this object before the static instance field is assigned, so that hook must work only
     * with its arguments.
     */
    private AppDatabase() {
        database = new UpgradeHelper(this, MeikaApplication.getInstance(), "db.name.main", null).getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    public static AppDatabase getInstance() {
        if (instance == null) {
            instance = new AppDatabase();
        }
        return instance;
    }

    // 数据库升级时调用
    final void onSchemaUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.verbose("DbOpenHelper", "updateTestTable()");
    }

}
