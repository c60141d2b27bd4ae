package upgrade;

import android.database.Cursor;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * Helpers for DbHelper's schema upgrade: the hook that drops and recreates every table, a table
 * existence check, a reflective call of a DAO's static createTable/dropTable, and a table's
 * columns.
 */
public class DbUpgradeHelper {
    /**
     * Set by the upgrade before it rebuilds the tables; when cleared, the rebuild falls back to
     * invokeDaoMethod over the backed-up DAOs.
     */
    public static WeakReference<RecreateTablesListener> listenerRef;

    // Drops and recreates all tables of the schema.
    public interface RecreateTablesListener {
        void createAllTables(Database db, boolean ifNotExists);

        void dropAllTables(Database db, boolean ifExists);
    }

    /**
     * Whether a table of that name exists, in the connection's temporary schema when isTemp is
     * true, else in the main one.
     */
    public static boolean tableExists(Database db, boolean isTemp, String tableName) {
        String master = isTemp ? "sqlite_temp_master" : "sqlite_master";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?",
                    new String[]{"table", tableName});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Calls the static method methodName(Database, boolean) of each DAO class, e.g.
     * createTable(db, false).
     */
    public static void invokeDaoMethod(Database db, String methodName, boolean flag, Class... daos) {
        for (Class dao : daos) {
            try {
                Method method = dao.getDeclaredMethod(methodName, Database.class, boolean.class);
                method.invoke(null, db, flag);
            } catch (Exception e) {
                Log.e("MigrationHelper", methodName + " failed on " + dao.getSimpleName(), e);
            }
        }
    }

    /**
     * One column of a table. Two columns are equal when their names are, so the old and the new
     * table can be matched column by column.
     */
    public static class TableColumn {
        public String name;
        public boolean notNull;
        public String defaultValue;

        // The table's columns as PRAGMA table_info lists them (temporary tables included).
        public static List<TableColumn> query(Database db, String tableName) {
            List<TableColumn> columns = new ArrayList<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(`" + tableName + "`)", null);
            try {
                while (cursor.moveToNext()) {
                    TableColumn column = new TableColumn();
                    column.name = cursor.getString(cursor.getColumnIndex("name"));
                    column.notNull = cursor.getInt(cursor.getColumnIndex("notnull")) == 1;
                    int dflt = cursor.getColumnIndex("dflt_value");
                    column.defaultValue = cursor.isNull(dflt) ? null : cursor.getString(dflt);
                    columns.add(column);
                }
            } finally {
                cursor.close();
            }
            return columns;
        }

        @Override
        public boolean equals(Object o) {
            return this == o || (o instanceof TableColumn && name != null && name.equals(((TableColumn) o).name));
        }

        @Override
        public int hashCode() {
            return name == null ? 0 : name.hashCode();
        }
    }
}
