/*
 * Maps RemoteChapter entities to the REMOTE_CHAPTER SQLite table through greenDAO's AbstractDao,
 * keyed by the text column NUM rather than a row id. createTable and dropTable manage the schema.
 * bindValues writes an entity's six fields into a statement in column order, and the readEntity
 * methods rebuild or refill an entity from a cursor in that same order. The Property ordinals, the
 * SQL column order, the bind positions and the cursor offsets must all stay aligned.
 */
package com.lanvitro.noenemy.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.BookDaoSession;
import com.lanvitro.noenemy.book.bean.RemoteChapter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REMOTE_CHAPTER".
*/
public class RemoteChapterDao extends AbstractDao<RemoteChapter, String> {

    public static final String TABLENAME = "REMOTE_CHAPTER";

    /**
     * Properties of entity RemoteChapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, matching the CREATE TABLE order
         * and the readEntity offsets; Num is the only one flagged as primary key.
         */
        public final static Property Num = new Property(0, String.class, "num", true, "NUM");
        public final static Property Tit = new Property(1, String.class, "tit", false, "TIT");
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property CurrIndex = new Property(3, int.class, "currIndex", false, "CURR_INDEX");
        public final static Property Start = new Property(4, Long.class, "start", false, "START");
        public final static Property End = new Property(5, Long.class, "end", false, "END");
    }


    public RemoteChapterDao(DaoConfig config, BookDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true yields CREATE TABLE IF NOT EXISTS "REMOTE_CHAPTER" (...),
        // so repeating the call is harmless; with false, SQLite reports an error if the table
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REMOTE_CHAPTER\" (" +
                "\"NUM\" TEXT PRIMARY KEY NOT NULL ," + // 0: num
                "\"TIT\" TEXT," + // 1: tit
                "\"ID\" TEXT," + // 2: id
                "\"CURR_INDEX\" INTEGER NOT NULL ," + // 3: currIndex
                "\"START\" INTEGER," + // 4: start
                "\"END\" INTEGER);"); // 5: end
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMOTE_CHAPTER\"";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, RemoteChapter entity) {
        // The statement is reused across entities and null fields below are skipped, so clearing
        // first makes a skipped parameter read as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // Bind positions are 1-based, one more than the Property ordinal: num goes to 1 and end
        // goes to 6.
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(1, num);
        }
 
        String tit = entity.getTit();
        if (tit != null) {
            stmt.bindString(2, tit);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
        // currIndex is a primitive int, so it is always bound, matching the NOT NULL CURR_INDEX
        // column.
        stmt.bindLong(4, entity.getCurrIndex());
 
        Long start = entity.getStart();
        if (start != null) {
            stmt.bindLong(5, start);
        }
 
        Long end = entity.getEnd();
        if (end != null) {
            stmt.bindLong(6, end);
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, RemoteChapter entity) {
        // Same binding as the DatabaseStatement overload, but for a plain Android SQLiteStatement;
        // a change to one must be made to the other.
        stmt.clearBindings();
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(1, num);
        }
 
        String tit = entity.getTit();
        if (tit != null) {
            stmt.bindString(2, tit);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
        stmt.bindLong(4, entity.getCurrIndex());
 
        Long start = entity.getStart();
        if (start != null) {
            stmt.bindLong(5, start);
        }
 
        Long end = entity.getEnd();
        if (end != null) {
            stmt.bindLong(6, end);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public RemoteChapter readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+5 in Property order; with offset 6, NUM comes from
        // column 6 and END from column 11. The isNull checks turn a NULL start or end into null
        // rather than 0.
        RemoteChapter entity = new RemoteChapter( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // num
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tit
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // id
            cursor.getInt(offset + 3), // currIndex
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // start
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // end
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RemoteChapter entity, int offset) {
        // Refills an existing entity in place with the same column layout; every field is
        // overwritten, with null where the column is NULL.
        entity.setNum(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTit(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrIndex(cursor.getInt(offset + 3));
        entity.setStart(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEnd(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    public String updateKeyAfterInsert(RemoteChapter entity, long rowId) {
        // The key is the caller-supplied num, not SQLite's rowId, so rowId is ignored; num must be
        // set before insert because NUM is NOT NULL.
        return entity.getNum();
    }
    
    @Override
    public String getKey(RemoteChapter entity) {
        if(entity != null) {
            return entity.getNum();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RemoteChapter entity) {
        return entity.getNum() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
