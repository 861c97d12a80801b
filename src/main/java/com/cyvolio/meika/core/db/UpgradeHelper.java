/*
 * Opens the greenDAO database for AppDatabase and routes version upgrades back to it.
 */
package com.cyvolio.meika.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyvolio.meika.core.db.green.DaoMaster;
import com.cyvolio.meika.crash.report.Logger;

public class UpgradeHelper extends DaoMaster.OpenHelper {

    /**
     * The AppDatabase whose onSchemaUpgrade hook runs on every upgrade.
     */
    final AppDatabase dbManager;

    public UpgradeHelper(AppDatabase dbManager,Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        this.dbManager = dbManager;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.info("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        dbManager.onSchemaUpgrade(db, oldVersion, newVersion);
        this.onCreate(db);
    }
}
