/*
 * Maps StickerUsedHistory entities to rows of STICKER_USED_HISTORY for greenDAO. createTable
 * issues the DDL, bindValues turns an entity into statement parameters, and readKey and both
 * readEntity methods turn a cursor row back into an id or an entity. Properties, the column list
 * in createTable, the bind indexes (from 1) and the cursor offsets (from 0) all follow one order:
 * id, url, sticker_id, path, type, create_time.
 */
package com.cyvolio.meika.core.db.green;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "STICKER_USED_HISTORY": one row per StickerUsedHistory. */
public class StickerUsedHistoryDao extends AbstractDao<StickerUsedHistory, Long> {

    public static final String TABLENAME = "STICKER_USED_HISTORY";

    /** Properties of entity StickerUsedHistory, usable in queries. */
    public static class Properties {
        /**
         * The first argument is the column's position after offset, matching the reads below; Id
         * is marked as the primary key over _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Sticker_id = new Property(2, Integer.class, "sticker_id", false, "STICKER_ID");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property Create_time = new Property(5, java.util.Date.class, "create_time", false, "CREATE_TIME");
    }

    public StickerUsedHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The table has no constraint beyond the integer primary key, so rows with the same URL or
        // STICKER_ID are all accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"STICKER_USED_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY, " +
                "\"URL\" TEXT, " +
                "\"STICKER_ID\" INTEGER, " +
                "\"PATH\" TEXT, " +
                "\"TYPE\" INTEGER, " +
                "\"CREATE_TIME\" INTEGER);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StickerUsedHistory entity) {
        // Every parameter is unbound before binding, so a field that is null here reaches SQLite
        // as NULL and not as an earlier entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        Integer sticker_id = entity.getSticker_id();
        if (sticker_id != null) {
            // Integer fields are bound as longs; reading them back with getInt holds because the
            // values started as ints.
            stmt.bindLong(3, sticker_id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }

        java.util.Date create_time = entity.getCreate_time();
        if (create_time != null) {
            // create_time is kept as epoch milliseconds; a null date stays NULL and reads back as
            // null.
            stmt.bindLong(6, create_time.getTime());
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected StickerUsedHistory readEntity(Cursor cursor, int offset) {
        // These are positional reads: offset + 2 is STICKER_ID and offset + 5 is CREATE_TIME. Each
        // isNull check turns a NULL column into a null field instead of 0.
        return new StickerUsedHistory(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
    }

    @Override
    protected void readEntity(Cursor cursor, StickerUsedHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSticker_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreate_time(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
    }

    @Override
    protected Long updateKeyAfterInsert(StickerUsedHistory entity, long rowId) {
        // Copies the rowid that SQLite chose into the entity and returns it as the key, so an
        // entity inserted without an id can be updated afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(StickerUsedHistory entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
