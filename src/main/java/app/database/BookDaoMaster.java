/*
 * Sets up the database layer for schema version 3. The master wraps the SQLite database, registers
 * the three chapter and book DAO classes, and produces BookDaoSession instances from their
 * configs. BookOpenHelper creates the three tables for a new database. Both pass the same version
 * number, so a schema change must update both places.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanvitro.noenemy.dao.NewUserBookDao;
import com.lanvitro.noenemy.dao.RemoteChapterContentDao;
import com.lanvitro.noenemy.dao.RemoteChapterDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class BookDaoMaster extends AbstractDaoMaster {
    public BookDaoMaster(SQLiteDatabase sqLiteDatabase) {
        // Only the DAO classes registered here get a config in daoConfigMap. BookDaoSession looks
        // up each of them and fails on a missing entry.
        super(new StandardDatabase(sqLiteDatabase), 3);
        registerDaoClass(RemoteChapterDao.class);
        registerDaoClass(RemoteChapterContentDao.class);
        registerDaoClass(NewUserBookDao.class);
    }

    @Override
    public BookDaoSession newSession() {
        // The no-argument form uses a session-wide identity scope, so an entity loaded twice in
        // one session comes back as the same object.
        return new BookDaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType identityScopeType) {
        return new BookDaoSession(this.db, identityScopeType, this.daoConfigMap);
    }

    public static abstract class BookOpenHelper extends DatabaseOpenHelper {
        public BookOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory, 3);
        }

        /**
         * Called only when the database is first created, so these three tables exist from then on
         * and are not created again on later opens.
         */
        @Override
        public void onCreate(Database database) {
            Log.i("greenDAO", "Creating tables for schema version 3");
            RemoteChapterDao.createTable(database, false);
            RemoteChapterContentDao.createTable(database, false);
            NewUserBookDao.createTable(database, false);
        }
    }
}
