/*
 * Maps the NewUserBook entity to the NEW_USER_BOOK SQLite table through greenDAO, keyed by the
 * text column _ID. createTable and dropTable manage the schema. The two bindValues overloads copy
 * entity fields into statement parameters 1 to 33. The two readEntity methods build or refill an
 * entity from a cursor row that starts at a given offset. Each column's position is fixed four
 * times, by the Properties ordinal, the CREATE TABLE order, the bind index (ordinal plus one) and
 * the cursor offset, so any column change must update all four together. Booleans are stored as
 * 0/1 integers, and a text getter that returns null leaves its column NULL.
 */
package com.lanvitro.noenemy.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvitro.noenemy.network.bean.NewUserBook;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.BookDaoSession;

/**
 * DAO for table "NEW_USER_BOOK".
 */
public class NewUserBookDao extends AbstractDao<NewUserBook, String> {

    /**
     * Table name as used in the quoted SQL of createTable and dropTable; the SQL strings repeat it
     * literally rather than reading this constant.
     */
    public static final String TABLENAME = "NEW_USER_BOOK";

    /**
     * Properties of entity NewUserBook.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: it equals the column's position in CREATE
         * TABLE and its cursor offset, and is one less than its bind index. Only _id passes true,
         * marking it as the primary key.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property BkIntro = new Property(1, String.class, "bkIntro", false, "BK_INTRO");
        public final static Property TopTime = new Property(2, String.class, "topTime", false, "TOP_TIME");
        /**
         * Primitive-typed properties such as this boolean map to NOT NULL columns, because
         * bindValues always binds them and readEntity never checks them for NULL.
         */
        public final static Property Check = new Property(3, boolean.class, "check", false, "CHECK");
        public final static Property BkName = new Property(4, String.class, "bkName", false, "BK_NAME");
        public final static Property HasCp = new Property(5, boolean.class, "hasCp", false, "HAS_CP");
        public final static Property IsInFirst = new Property(6, boolean.class, "isInFirst", false, "IS_IN_FIRST");
        public final static Property Amount = new Property(7, int.class, "amount", false, "AMOUNT");
        public final static Property LastChapter = new Property(8, String.class, "lastChapter", false, "LAST_CHAPTER");
        public final static Property BkAuthor = new Property(9, String.class, "bkAuthor", false, "BK_AUTHOR");
        public final static Property BkImg = new Property(10, String.class, "bkImg", false, "BK_IMG");
        public final static Property ReadTime = new Property(11, String.class, "readTime", false, "READ_TIME");
        /**
         * Declared long.class, so it is bound with bindLong and read back with getLong rather than
         * getInt, keeping the full 64-bit range.
         */
        public final static Property ReadMills = new Property(12, long.class, "readMills", false, "READ_MILLS");
        public final static Property LastTime = new Property(13, String.class, "lastTime", false, "LAST_TIME");
        public final static Property FirstTime = new Property(14, String.class, "firstTime", false, "FIRST_TIME");
        public final static Property ChapterSum = new Property(15, int.class, "chapterSum", false, "CHAPTER_SUM");
        public final static Property ReadedCha = new Property(16, int.class, "readedCha", false, "READED_CHA");
        public final static Property CurrChar = new Property(17, int.class, "currChar", false, "CURR_CHAR");
        public final static Property CurrPage = new Property(18, int.class, "currPage", false, "CURR_PAGE");
        public final static Property CurrChaName = new Property(19, String.class, "currChaName", false, "CURR_CHA_NAME");
        public final static Property IsAdd = new Property(20, boolean.class, "isAdd", false, "IS_ADD");
        public final static Property HasUp = new Property(21, boolean.class, "hasUp", false, "HAS_UP");
        public final static Property CanCleanCache = new Property(22, boolean.class, "canCleanCache", false, "CAN_CLEAN_CACHE");
        public final static Property Readed = new Property(23, boolean.class, "readed", false, "READED");
        public final static Property RealSize = new Property(24, int.class, "realSize", false, "REAL_SIZE");
        public final static Property HasRead = new Property(25, int.class, "hasRead", false, "HAS_READ");
        public final static Property MinSort = new Property(26, String.class, "minSort", false, "MIN_SORT");
        public final static Property LarSort = new Property(27, String.class, "larSort", false, "LAR_SORT");
        public final static Property Writed = new Property(28, int.class, "writed", false, "WRITED");
        /**
         * The only floating-point property: it maps to a REAL column, is bound with bindDouble and
         * is read with getFloat.
         */
        public final static Property BkIndex = new Property(29, float.class, "bkIndex", false, "BK_INDEX");
        public final static Property TextNo = new Property(30, int.class, "textNo", false, "TEXT_NO");
        public final static Property LastSection = new Property(31, String.class, "lastSection", false, "LAST_SECTION");
        /**
         * Ordinal 32 is the last one, so the table has 33 columns and the highest bind index used
         * is 33.
         */
        public final static Property SectionNo = new Property(32, int.class, "sectionNo", false, "SECTION_NO");
    }


    /**
     * Column and statement setup comes from config. The session is handed to the greenDAO base
     * class, which uses it to run this DAO's operations.
     */
    public NewUserBookDao(DaoConfig config, BookDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _ID among the text columns is NOT NULL. Every int, long, boolean and float column
        // is NOT NULL, which matches bindValues always binding a value for it.
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_USER_BOOK\" (" + //
                "\"_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "\"BK_INTRO\" TEXT," + // 1: bkIntro
                "\"TOP_TIME\" TEXT," + // 2: topTime
                "\"CHECK\" INTEGER NOT NULL ," + // 3: check
                "\"BK_NAME\" TEXT," + // 4: bkName
                "\"HAS_CP\" INTEGER NOT NULL ," + // 5: hasCp
                "\"IS_IN_FIRST\" INTEGER NOT NULL ," + // 6: isInFirst
                "\"AMOUNT\" INTEGER NOT NULL ," + // 7: amount
                "\"LAST_CHAPTER\" TEXT," + // 8: lastChapter
                "\"BK_AUTHOR\" TEXT," + // 9: bkAuthor
                "\"BK_IMG\" TEXT," + // 10: bkImg
                "\"READ_TIME\" TEXT," + // 11: readTime
                "\"READ_MILLS\" INTEGER NOT NULL ," + // 12: readMills
                "\"LAST_TIME\" TEXT," + // 13: lastTime
                "\"FIRST_TIME\" TEXT," + // 14: firstTime
                "\"CHAPTER_SUM\" INTEGER NOT NULL ," + // 15: chapterSum
                "\"READED_CHA\" INTEGER NOT NULL ," + // 16: readedCha
                "\"CURR_CHAR\" INTEGER NOT NULL ," + // 17: currChar
                "\"CURR_PAGE\" INTEGER NOT NULL ," + // 18: currPage
                "\"CURR_CHA_NAME\" TEXT," + // 19: currChaName
                "\"IS_ADD\" INTEGER NOT NULL ," + // 20: isAdd
                "\"HAS_UP\" INTEGER NOT NULL ," + // 21: hasUp
                "\"CAN_CLEAN_CACHE\" INTEGER NOT NULL ," + // 22: canCleanCache
                "\"READED\" INTEGER NOT NULL ," + // 23: readed
                "\"REAL_SIZE\" INTEGER NOT NULL ," + // 24: realSize
                "\"HAS_READ\" INTEGER NOT NULL ," + // 25: hasRead
                "\"MIN_SORT\" TEXT," + // 26: minSort
                "\"LAR_SORT\" TEXT," + // 27: larSort
                "\"WRITED\" INTEGER NOT NULL ," + // 28: writed
                "\"BK_INDEX\" REAL NOT NULL ," + // 29: bkIndex
                "\"TEXT_NO\" INTEGER NOT NULL ," + // 30: textNo
                "\"LAST_SECTION\" TEXT," + // 31: lastSection
                "\"SECTION_NO\" INTEGER NOT NULL );"); // 32: sectionNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_USER_BOOK\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity into a greenDAO DatabaseStatement. Parameter indexes are 1-based, so a
     * property with ordinal n binds at index n + 1.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, NewUserBook entity) {
        // Statements are reused across rows. Without this, a null string field would leave the
        // previous row's value bound at its index instead of NULL.
        stmt.clearBindings();
 
        // A null _id leaves parameter 1 unbound, which writes NULL into the NOT NULL primary key,
        // so inserts need a non-null _id.
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
 
        String bkIntro = entity.getBkIntro();
        if (bkIntro != null) {
            stmt.bindString(2, bkIntro);
        }
 
        String topTime = entity.getTopTime();
        if (topTime != null) {
            stmt.bindString(3, topTime);
        }
        // Booleans are stored as integers: getCheck() true binds 1 at index 4 (ordinal 3 plus
        // one), and false binds 0.
        stmt.bindLong(4, entity.getCheck() ? 1L: 0L);
 
        String bkName = entity.getBkName();
        if (bkName != null) {
            stmt.bindString(5, bkName);
        }
        stmt.bindLong(6, entity.getHasCp() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsInFirst() ? 1L: 0L);
        // Int values are widened to long for bindLong, so every int fits without loss.
        stmt.bindLong(8, entity.getAmount());
 
        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(9, lastChapter);
        }
 
        String bkAuthor = entity.getBkAuthor();
        if (bkAuthor != null) {
            stmt.bindString(10, bkAuthor);
        }
 
        String bkImg = entity.getBkImg();
        if (bkImg != null) {
            stmt.bindString(11, bkImg);
        }
 
        String readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindString(12, readTime);
        }
        // readMills is bound whole as a long, which matches the getLong read in readEntity.
        stmt.bindLong(13, entity.getReadMills());
 
        String lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindString(14, lastTime);
        }
 
        String firstTime = entity.getFirstTime();
        if (firstTime != null) {
            stmt.bindString(15, firstTime);
        }
        stmt.bindLong(16, entity.getChapterSum());
        stmt.bindLong(17, entity.getReadedCha());
        stmt.bindLong(18, entity.getCurrChar());
        stmt.bindLong(19, entity.getCurrPage());
 
        String currChaName = entity.getCurrChaName();
        if (currChaName != null) {
            stmt.bindString(20, currChaName);
        }
        stmt.bindLong(21, entity.getIsAdd() ? 1L: 0L);
        stmt.bindLong(22, entity.getHasUp() ? 1L: 0L);
        stmt.bindLong(23, entity.getCanCleanCache() ? 1L: 0L);
        stmt.bindLong(24, entity.getReaded() ? 1L: 0L);
        stmt.bindLong(25, entity.getRealSize());
        stmt.bindLong(26, entity.getHasRead());
 
        String minSort = entity.getMinSort();
        if (minSort != null) {
            stmt.bindString(27, minSort);
        }
 
        String larSort = entity.getLarSort();
        if (larSort != null) {
            stmt.bindString(28, larSort);
        }
        stmt.bindLong(29, entity.getWrited());
        // bkIndex is widened from float to double for bindDouble. readEntity narrows it back with
        // getFloat.
        stmt.bindDouble(30, entity.getBkIndex());
        stmt.bindLong(31, entity.getTextNo());
 
        String lastSection = entity.getLastSection();
        if (lastSection != null) {
            stmt.bindString(32, lastSection);
        }
        // Index 33 is SECTION_NO, ordinal 32, the final column, so every placeholder in the
        // statement gets a value or stays NULL.
        stmt.bindLong(33, entity.getSectionNo());
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement; the two
     * must stay index-for-index identical or rows written by each path would differ.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, NewUserBook entity) {
        // Clears values left over from the previous row, for the same reason as in the other
        // overload.
        stmt.clearBindings();
 
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
 
        String bkIntro = entity.getBkIntro();
        if (bkIntro != null) {
            stmt.bindString(2, bkIntro);
        }
 
        String topTime = entity.getTopTime();
        if (topTime != null) {
            stmt.bindString(3, topTime);
        }
        // Same 1/0 encoding as the other overload: true binds 1 at index 4.
        stmt.bindLong(4, entity.getCheck() ? 1L: 0L);
 
        String bkName = entity.getBkName();
        if (bkName != null) {
            stmt.bindString(5, bkName);
        }
        stmt.bindLong(6, entity.getHasCp() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsInFirst() ? 1L: 0L);
        stmt.bindLong(8, entity.getAmount());
 
        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(9, lastChapter);
        }
 
        String bkAuthor = entity.getBkAuthor();
        if (bkAuthor != null) {
            stmt.bindString(10, bkAuthor);
        }
 
        String bkImg = entity.getBkImg();
        if (bkImg != null) {
            stmt.bindString(11, bkImg);
        }
 
        String readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindString(12, readTime);
        }
        stmt.bindLong(13, entity.getReadMills());
 
        String lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindString(14, lastTime);
        }
 
        String firstTime = entity.getFirstTime();
        if (firstTime != null) {
            stmt.bindString(15, firstTime);
        }
        stmt.bindLong(16, entity.getChapterSum());
        stmt.bindLong(17, entity.getReadedCha());
        stmt.bindLong(18, entity.getCurrChar());
        stmt.bindLong(19, entity.getCurrPage());
 
        String currChaName = entity.getCurrChaName();
        if (currChaName != null) {
            stmt.bindString(20, currChaName);
        }
        stmt.bindLong(21, entity.getIsAdd() ? 1L: 0L);
        stmt.bindLong(22, entity.getHasUp() ? 1L: 0L);
        stmt.bindLong(23, entity.getCanCleanCache() ? 1L: 0L);
        stmt.bindLong(24, entity.getReaded() ? 1L: 0L);
        stmt.bindLong(25, entity.getRealSize());
        stmt.bindLong(26, entity.getHasRead());
 
        String minSort = entity.getMinSort();
        if (minSort != null) {
            stmt.bindString(27, minSort);
        }
 
        String larSort = entity.getLarSort();
        if (larSort != null) {
            stmt.bindString(28, larSort);
        }
        stmt.bindLong(29, entity.getWrited());
        stmt.bindDouble(30, entity.getBkIndex());
        stmt.bindLong(31, entity.getTextNo());
 
        String lastSection = entity.getLastSection();
        if (lastSection != null) {
            stmt.bindString(32, lastSection);
        }
        // Last placeholder, index 33, as in the other overload.
        stmt.bindLong(33, entity.getSectionNo());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, at offset + 0. A NULL there yields a null key
        // rather than a string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NewUserBook readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 32 relative to offset, so rows whose entity columns
        // do not start at column 0 can still be read. Text columns are checked with isNull so NULL
        // becomes null. Boolean columns use getShort != 0, so any nonzero stored value reads as
        // true.
        NewUserBook entity = new NewUserBook( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bkIntro
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // topTime
            cursor.getShort(offset + 3) != 0, // check
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bkName
            cursor.getShort(offset + 5) != 0, // hasCp
            cursor.getShort(offset + 6) != 0, // isInFirst
            cursor.getInt(offset + 7), // amount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lastChapter
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bkAuthor
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // bkImg
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // readTime
            cursor.getLong(offset + 12), // readMills
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // lastTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // firstTime
            cursor.getInt(offset + 15), // chapterSum
            cursor.getInt(offset + 16), // readedCha
            cursor.getInt(offset + 17), // currChar
            cursor.getInt(offset + 18), // currPage
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // currChaName
            cursor.getShort(offset + 20) != 0, // isAdd
            cursor.getShort(offset + 21) != 0, // hasUp
            cursor.getShort(offset + 22) != 0, // canCleanCache
            cursor.getShort(offset + 23) != 0, // readed
            cursor.getInt(offset + 24), // realSize
            cursor.getInt(offset + 25), // hasRead
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // minSort
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // larSort
            cursor.getInt(offset + 28), // writed
            cursor.getFloat(offset + 29), // bkIndex
            cursor.getInt(offset + 30), // textNo
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // lastSection
            cursor.getInt(offset + 32) // sectionNo
        );
        // Builds a new instance per row. The overload below instead refills an existing instance
        // through its setters.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewUserBook entity, int offset) {
        // Writes each column into an existing entity through its setters, using the same offsets
        // and NULL handling as the constructing readEntity. Fields are replaced, not merged.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBkIntro(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Same nonzero-is-true rule as in the constructing readEntity.
        entity.setCheck(cursor.getShort(offset + 3) != 0);
        entity.setBkName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHasCp(cursor.getShort(offset + 5) != 0);
        entity.setIsInFirst(cursor.getShort(offset + 6) != 0);
        entity.setAmount(cursor.getInt(offset + 7));
        entity.setLastChapter(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBkAuthor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBkImg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReadTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReadMills(cursor.getLong(offset + 12));
        entity.setLastTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFirstTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setChapterSum(cursor.getInt(offset + 15));
        entity.setReadedCha(cursor.getInt(offset + 16));
        entity.setCurrChar(cursor.getInt(offset + 17));
        entity.setCurrPage(cursor.getInt(offset + 18));
        entity.setCurrChaName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsAdd(cursor.getShort(offset + 20) != 0);
        entity.setHasUp(cursor.getShort(offset + 21) != 0);
        entity.setCanCleanCache(cursor.getShort(offset + 22) != 0);
        entity.setReaded(cursor.getShort(offset + 23) != 0);
        entity.setRealSize(cursor.getInt(offset + 24));
        entity.setHasRead(cursor.getInt(offset + 25));
        entity.setMinSort(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLarSort(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setWrited(cursor.getInt(offset + 28));
        entity.setBkIndex(cursor.getFloat(offset + 29));
        entity.setTextNo(cursor.getInt(offset + 30));
        entity.setLastSection(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setSectionNo(cursor.getInt(offset + 32));
     }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(NewUserBook entity, long rowId) {
        // The key is the text _id that the entity already holds. The SQLite rowId is ignored
        // because it is not this table's key.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(NewUserBook entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NewUserBook entity) {
        // An entity whose _id is null reports no key.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh existing instances in place, through the
        // three-argument readEntity.
        return true;
    }
    
}
