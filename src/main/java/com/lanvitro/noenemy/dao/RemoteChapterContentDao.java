/*
 * Maps the RemoteChapterContent entity to the four-column REMOTE_CHAPTER_CONTENT table through
 * greenDAO, keyed by the text column CHA_URL. Property ordinals, CREATE TABLE order, bind indexes
 * (ordinal plus one) and cursor offsets must stay aligned, as in NewUserBookDao. Unlike that
 * table, every non-key column here is nullable and uses a wrapper type (Integer, Long, String), so
 * a null entity field is stored as NULL and a NULL column reads back as null rather than as zero.
 */
package com.lanvitro.noenemy.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvitro.noenemy.book.bean.RemoteChapterContent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.BookDaoSession;

/**
 * DAO for table "REMOTE_CHAPTER_CONTENT".
 */
public class RemoteChapterContentDao extends AbstractDao<RemoteChapterContent, String> {

    public static final String TABLENAME = "REMOTE_CHAPTER_CONTENT";

    /**
     * Properties of entity RemoteChapterContent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only chaUrl is flagged as the primary key; it is ordinal 0 and therefore bind index 1.
         */
        public final static Property ChaUrl = new Property(0, String.class, "chaUrl", true, "CHA_URL");
        /**
         * Declared Integer.class rather than int.class so the column can hold and return NULL.
         */
        public final static Property ChaPos = new Property(1, Integer.class, "chaPos", false, "CHA_POS");
        public final static Property TimeMillis = new Property(2, Long.class, "timeMillis", false, "TIME_MILLIS");
        public final static Property Id = new Property(3, String.class, "id", false, "ID");
    }


    public RemoteChapterContentDao(DaoConfig config, BookDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated creation a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REMOTE_CHAPTER_CONTENT\" (" + //
                "\"CHA_URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: chaUrl
                "\"CHA_POS\" INTEGER," + // 1: chaPos
                "\"TIME_MILLIS\" INTEGER," + // 2: timeMillis
                "\"ID\" TEXT);"); // 3: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMOTE_CHAPTER_CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, RemoteChapterContent entity) {
        // Reused statements keep old bindings, so clearing first makes each skipped null field
        // write NULL.
        stmt.clearBindings();
 
        String chaUrl = entity.getChaUrl();
        if (chaUrl != null) {
            stmt.bindString(1, chaUrl);
        }
 
        // chaPos is bound only when non-null. Unboxing a null Integer for bindLong would throw a
        // NullPointerException.
        Integer chaPos = entity.getChaPos();
        if (chaPos != null) {
            stmt.bindLong(2, chaPos);
        }
 
        // Same null guard as chaPos: a null Long leaves index 3 unbound, so TIME_MILLIS is stored
        // as NULL.
        Long timeMillis = entity.getTimeMillis();
        if (timeMillis != null) {
            stmt.bindLong(3, timeMillis);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, RemoteChapterContent entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must stay identical.
        stmt.clearBindings();
 
        String chaUrl = entity.getChaUrl();
        if (chaUrl != null) {
            stmt.bindString(1, chaUrl);
        }
 
        Integer chaPos = entity.getChaPos();
        if (chaPos != null) {
            stmt.bindLong(2, chaPos);
        }
 
        Long timeMillis = entity.getTimeMillis();
        if (timeMillis != null) {
            stmt.bindLong(3, timeMillis);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the CHA_URL key at offset + 0, returning null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RemoteChapterContent readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull before reading, so a NULL chaPos or timeMillis
        // becomes null in the entity instead of a number.
        RemoteChapterContent entity = new RemoteChapterContent( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // chaUrl
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // chaPos
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // timeMillis
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RemoteChapterContent entity, int offset) {
        // Refills an existing entity with the same offsets and NULL handling as the constructing
        // readEntity.
        entity.setChaUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChaPos(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTimeMillis(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(RemoteChapterContent entity, long rowId) {
        // The key is the entity's own chaUrl. The SQLite rowId is ignored because the text URL is
        // the primary key.
        return entity.getChaUrl();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(RemoteChapterContent entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getChaUrl();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RemoteChapterContent entity) {
        // An entity with a null chaUrl reports no key.
        return entity.getChaUrl() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true allows existing instances to be updated and refreshed in place.
        return true;
    }
    
}
