/*
 * Maps HttpCache entities to rows of HTTP_CACHE for greenDAO. createTable builds the table,
 * bindValues fills insert and update statements from an entity, and readKey and both readEntity
 * methods rebuild a key or an entity from cursor columns. Properties, the CREATE statement, the
 * bind indexes (from 1) and the cursor offsets (from 0) share one column order, so changing a
 * column means changing all four together.
 */
package com.cyvolio.meika.core.db.green;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "HTTP_CACHE": one row per HttpCache. */
public class HttpCacheDao extends AbstractDao<HttpCache, Long> {

    public static final String TABLENAME = "HTTP_CACHE";

    /** Properties of entity HttpCache, usable in queries. */
    public static class Properties {
        /**
         * Each Property's ordinal is its column's position after offset in a cursor row; Id is the
         * primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Response = new Property(2, String.class, "response", false, "RESPONSE");
        public final static Property Expires = new Property(3, Integer.class, "expires", false, "EXPIRES");
        public final static Property Create_time = new Property(4, java.util.Date.class, "create_time", false, "CREATE_TIME");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
    }

    public HttpCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, and an existing
        // table raises no error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HTTP_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY, " +
                "\"URL\" TEXT, " +
                "\"RESPONSE\" TEXT, " +
                "\"EXPIRES\" INTEGER, " +
                "\"CREATE_TIME\" INTEGER, " +
                "\"TYPE\" TEXT);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HttpCache entity) {
        // Clearing first makes a null field stay unbound, which SQLite stores as NULL, instead of
        // keeping whatever an earlier bind left on the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite picks the next rowid on insert, and
        // updateKeyAfterInsert copies that rowid back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String response = entity.getResponse();
        if (response != null) {
            stmt.bindString(3, response);
        }

        Integer expires = entity.getExpires();
        if (expires != null) {
            stmt.bindLong(4, expires);
        }

        java.util.Date create_time = entity.getCreate_time();
        if (create_time != null) {
            // Dates are stored as epoch milliseconds from getTime and come back through new
            // Date(long).
            stmt.bindLong(5, create_time.getTime());
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the key column; an unset _id reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected HttpCache readEntity(Cursor cursor, int offset) {
        return new HttpCache(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected void readEntity(Cursor cursor, HttpCache entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResponse(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExpires(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCreate_time(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(HttpCache entity, long rowId) {
        // Writes the rowid that SQLite assigned back into the entity, so later updates and deletes
        // find the row. Example: a cache with a null id that is inserted as rowid 5 then has
        // getId() equal to 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(HttpCache entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
