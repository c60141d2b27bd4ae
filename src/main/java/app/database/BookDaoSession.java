/*
 * Builds one greenDAO session over a shared database, with its own DAO for remote chapters,
 * chapter contents and new-user books. Each DAO gets a cloned copy of the master's config, set to
 * the requested identity scope. Each DAO is then registered against its entity class, so the
 * session's generic entity methods can find it.
 */
package app.database;

import com.lanvitro.noenemy.book.bean.RemoteChapter;
import com.lanvitro.noenemy.book.bean.RemoteChapterContent;
import com.lanvitro.noenemy.dao.NewUserBookDao;
import com.lanvitro.noenemy.dao.RemoteChapterContentDao;
import com.lanvitro.noenemy.dao.RemoteChapterDao;
import com.lanvitro.noenemy.network.bean.NewUserBook;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class BookDaoSession extends AbstractDaoSession {
    public final NewUserBookDao newUserBookDao;
    public final RemoteChapterDao remoteChapterDao;
    public final RemoteChapterContentDao remoteChapterContentDao;

    public BookDaoSession(Database database, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(database);
        // Cloning keeps the identity scope private to this session; initializing the master's
        // shared config instead would give every session from that master one common cache.
        DaoConfig remoteChapterDaoConfig = map.get(RemoteChapterDao.class).clone();
        remoteChapterDaoConfig.initIdentityScope(identityScopeType);
        DaoConfig remoteChapterContentDaoConfig = map.get(RemoteChapterContentDao.class).clone();
        remoteChapterContentDaoConfig.initIdentityScope(identityScopeType);
        DaoConfig newUserBookDaoConfig = map.get(NewUserBookDao.class).clone();
        newUserBookDaoConfig.initIdentityScope(identityScopeType);
        RemoteChapterDao remoteChapterDao = new RemoteChapterDao(remoteChapterDaoConfig, this);
        this.remoteChapterDao = remoteChapterDao;
        RemoteChapterContentDao remoteChapterContentDao = new RemoteChapterContentDao(remoteChapterContentDaoConfig, this);
        this.remoteChapterContentDao = remoteChapterContentDao;
        NewUserBookDao newUserBookDao = new NewUserBookDao(newUserBookDaoConfig, this);
        this.newUserBookDao = newUserBookDao;
        // registerDao maps each entity class to its DAO. The session's entity-taking methods, such
        // as insert, load and delete, use this map to reach the right table.
        registerDao(RemoteChapter.class, remoteChapterDao);
        registerDao(RemoteChapterContent.class, remoteChapterContentDao);
        registerDao(NewUserBook.class, newUserBookDao);
    }
}
