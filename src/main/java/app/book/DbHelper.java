/*
 * Owns one app-wide greenDAO session over the SQLite database "data", built lazily under a lock
 * and shared by the shelf helpers. MigrationOpenHelper handles version changes in three steps. It
 * copies the book table into a temporary table, drops and recreates the tables, then copies back
 * the columns that still exist and fills new NOT NULL columns with defaults. Recreation goes
 * through a listener published by weak reference in DbUpgradeHelper.listenerRef, and falls back to
 * reflection over the DAO classes.
 */
package app.book;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import app.database.BookDaoMaster;
import app.database.BookDaoSession;
import upgrade.DbUpgradeHelper;

import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.dao.NewUserBookDao;
import com.lanvitro.noenemy.dao.RemoteChapterContentDao;
import com.lanvitro.noenemy.dao.RemoteChapterDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

public class DbHelper {
    public SQLiteDatabase database;
    public BookDaoSession daoSession;
    // The session's NEW_USER_BOOK DAO (the shelf and reading progress).
    public NewUserBookDao bookDao;
    /**
     * volatile, so with the double-checked locking in getDaoSession no thread can see a half-built
     * helper through this field.
     */
    public static volatile DbHelper instance;
    public DbHelper()
    {
        // Opening the database writable first runs onCreate or onUpgrade when the stored version
        // differs, so migration is done before the session exists.
        MigrationOpenHelper migrationOpenHelper = new MigrationOpenHelper(RootApp.context, "data", null);
        database = migrationOpenHelper.getWritableDatabase();
        // Sets the locale used by SQLite's LOCALIZED collation on this connection.
        database.setLocale(Locale.CHINESE);
        BookDaoMaster master = new BookDaoMaster(database);
        daoSession = master.newSession();
        bookDao = daoSession.newUserBookDao;
    }

    /**
     * The helper itself, created on first call like getDaoSession.
     */
    public static DbHelper getInstance() {
        getDaoSession();
        return instance;
    }
    public static BookDaoSession getDaoSession() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each building a helper.
        if (null == instance) {
            synchronized (DbHelper.class) {
                if (null == instance) {
                    instance = new DbHelper();
                }
            }
        }
        return instance.daoSession;
    }
    public static class MigrationOpenHelper extends BookDaoMaster.BookOpenHelper {

        public MigrationOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The factory parameter is dropped and null is always passed to the parent.
            super(context, name, null);
        }

        //升级时：备份旧表到临时表，重建所有表，再把临时表的数据恢复回来
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DbUpgradeHelper.RecreateTablesListener listener = new DbUpgradeHelper.RecreateTablesListener() {
                @Override
                public void createAllTables(Database db, boolean ifNotExists) {
                    // The flags are fixed to true, so the ifNotExists and ifExists arguments
                    // passed in are ignored.
                    RemoteChapterDao.createTable(db, true);
                    RemoteChapterContentDao.createTable(db, true);
                    NewUserBookDao.createTable(db, true);
                }

                @Override
                public void dropAllTables(Database db, boolean ifExists) {
                    RemoteChapterDao.dropTable(db, true);
                    RemoteChapterContentDao.dropTable(db, true);
                    NewUserBookDao.dropTable(db, true);
                }
            };
            // Only the book DAO is listed, so only its rows are backed up and restored; when the
            // listener runs, the chapter and chapter-content tables come back empty.
            Class[] daos = new Class[]{
                    NewUserBookDao.class
            };
            // Published here so the drop step below can read it back; if the referent is gone by
            // then, the reflection fallback runs instead.
            DbUpgradeHelper.listenerRef = new WeakReference<>(listener);
            db.getVersion();
            Database database = new StandardDatabase(db);

            //备份旧表
            for (int i = 0; i < daos.length; i++) {
                DaoConfig config = new DaoConfig(database, daos[i]);
                String tableName = config.tablename;
                if (DbUpgradeHelper.tableExists(database, false, tableName)) {
                    String tempTableName = null;
                    try {
                        tempTableName = config.tablename.concat("_TEMP");
                        // Clears a temp table left from an earlier run, since CREATE ... AS fails
                        // when the name already exists.
                        database.execSQL("DROP TABLE IF EXISTS " + tempTableName + ";");
                        database.execSQL("CREATE TEMPORARY TABLE " + tempTableName + " AS SELECT * FROM `" + tableName + "`;");
                        StringBuilder columns = new StringBuilder();
                        String[] allColumns = config.allColumns;
                        for (int j = 0; j < allColumns.length; j++) {
                            columns.append(allColumns[j]);
                            columns.append(",");
                        }
                        if (columns.length() > 0) {
                            columns.deleteCharAt(columns.length() - 1);
                        }
                    } catch (SQLException e) {
                        // A failure is only logged, and with no temp table the restore loop skips
                        // this table.
                        Log.e("MigrationHelper", "\u3010Failed to generate temp table\u3011" + tempTableName, e);
                    }
                }
            }

            //重建所有表
            DbUpgradeHelper.RecreateTablesListener current = null;
            WeakReference<DbUpgradeHelper.RecreateTablesListener> ref = DbUpgradeHelper.listenerRef;
            if (ref != null) {
                current = ref.get();
            }
            if (current != null) {
                current.dropAllTables(database, true);
                current.createAllTables(database, false);
            } else {
                DbUpgradeHelper.invokeDaoMethod(database, "dropTable", true, daos);
                DbUpgradeHelper.invokeDaoMethod(database, "createTable", false, daos);
            }

            //从临时表恢复数据
            for (int i = 0; i < daos.length; i++) {
                String tableName = new DaoConfig(database, daos[i]).tablename;
                String tempTableName = tableName.concat("_TEMP");
                // A table whose backup failed has no temp table and stays empty after recreation.
                if (DbUpgradeHelper.tableExists(database, true, tempTableName)) {
                    try {
                        List<DbUpgradeHelper.TableColumn> newColumns = DbUpgradeHelper.TableColumn.query(database, tableName);
                        List<DbUpgradeHelper.TableColumn> tempColumns = DbUpgradeHelper.TableColumn.query(database, tempTableName);
                        ArrayList<String> selectColumns = new ArrayList<>(newColumns.size());
                        ArrayList<String> intoColumns = new ArrayList<>(newColumns.size());
                        for (DbUpgradeHelper.TableColumn column : tempColumns) {
                            // Copies only the columns found in both schemas, matched by
                            // TableColumn's equals; columns missing from the new schema are
                            // discarded.
                            if (newColumns.contains(column)) {
                                String name = new StringBuilder().append('`').append(column.name).append('`').toString();
                                intoColumns.add(name);
                                selectColumns.add(name);
                            }
                        }
                        for (DbUpgradeHelper.TableColumn column : newColumns) {
                            // A new NOT NULL column has no old value, so it is filled from its
                            // default; new nullable columns are left out and take the table's own
                            // default.
                            if (column.notNull && !tempColumns.contains(column)) {
                                String name = "`" + column.name + "`";
                                intoColumns.add(name);
                                // Example: a new NOT NULL column `n` with default 0 adds `n` to
                                // the target list and '0' AS `n` to the select; with no default it
                                // gets '' AS `n`.
                                selectColumns.add((column.defaultValue != null ? "'" + column.defaultValue + "' AS " : "'' AS ") + name);
                            }
                        }
                        if (intoColumns.size() != 0) {
                            // REPLACE INTO lets a copied row overwrite any row already holding the
                            // same unique key, instead of aborting the copy.
                            database.execSQL("REPLACE INTO `" + tableName + "` (" + TextUtils.join(",", intoColumns)
                                    + ") SELECT " + TextUtils.join(",", selectColumns) + " FROM " + tempTableName + ";");
                        }
                        database.execSQL("DROP TABLE " + tempTableName);
                    } catch (SQLException e) {
                        Log.e("MigrationHelper", "\u3010Failed to restore data from temp table \u3011" + tempTableName, e);
                    }
                }
            }
        }
    }
}
