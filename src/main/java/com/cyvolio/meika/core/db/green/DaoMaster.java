/*
 * Ties the two greenDAO tables to one SQLiteDatabase. OpenHelper creates both tables on a fresh
 * database, the constructor registers both DAO classes, and each newSession hands their configs to
 * a DaoSession. The helper and the master both pass SCHEMA_VERSION, so raising it makes
 * SQLiteOpenHelper call onUpgrade, which a subclass must supply.
 */
package com.cyvolio.meika.core.db.green;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** Master of the app's greenDAO schema: the two tables and the sessions over them. */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables on a new database. */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // ifNotExists is false here, so the statement fails if the table already exists;
            // onCreate runs only on a database that has none.
            HttpCacheDao.createTable(db, false);
            StickerUsedHistoryDao.createTable(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HttpCacheDao.class);
        registerDaoClass(StickerUsedHistoryDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
