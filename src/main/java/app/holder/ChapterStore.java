package app.holder;

import app.book.DbHelper;

import com.lanvitro.noenemy.book.bean.ChapterCache;
import com.lanvitro.noenemy.book.bean.RemoteChapter;
import com.lanvitro.noenemy.dao.RemoteChapterDao;

import java.io.File;
import java.util.List;

import app.store.FileCache;
import util.AppPaths;
import util.BookFiles;

/**
 * A book's stored chapter list (table REMOTE_CHAPTER) and its chapters' cached text: the .nb files
 * NetPageLoader reads, under AppPaths.bookCachePath + BookFiles.folderName(bookId).
 */
public class ChapterStore {

    /**
     * The book's stored chapters in chapter order, each marked whether its text is cached. Empty
     * when none are stored.
     */
    public static List<RemoteChapter> getChapters(String bookId) {
        List<RemoteChapter> chapters = DbHelper.getDaoSession().remoteChapterDao.queryBuilder()
                .where(RemoteChapterDao.Properties.Id.eq(bookId))
                .orderAsc(RemoteChapterDao.Properties.CurrIndex)
                .list();
        for (RemoteChapter chapter : chapters) {
            chapter.hasCache = isRemoteChapterCached(chapter);
        }
        return chapters;
    }

    // Deletes the cached text of all the book's chapters.
    public static void deleteLocalChapters(String bookId) {
        FileCache.deleteDir(AppPaths.bookCachePath + BookFiles.folderName(bookId));
    }

    // Whether the text of the queued chapter is cached.
    public static boolean isChapterCached(ChapterCache chapter) {
        return cacheFile(chapter.getId(), chapter.getCurrent(), chapter.getCurrentName()).exists();
    }

    // Whether the text of the listed chapter is cached.
    public static boolean isRemoteChapterCached(RemoteChapter chapter) {
        return cacheFile(chapter.getId(), chapter.getCurrIndex(), chapter.getDurChapterName()).exists();
    }

    // The cache file of one chapter, named as NetPageLoader.getCachedContent names it.
    private static File cacheFile(String bookId, int index, String title) {
        return new File(AppPaths.bookCachePath + BookFiles.folderName(bookId) + File.separator
                + BookFiles.fileName(index, title) + ".nb");
    }
}
