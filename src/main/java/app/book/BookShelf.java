/*
 * Static helpers for the book shelf, all working on the greenDAO session from DbHelper. They stamp
 * and save read times, check whether a book exists, list the shelf in sorted order and delete a
 * book's remote chapters. loadSortedBooks picks one of two comparators from a stored preference.
 * Both comparators put books with a non-empty topTime first, so among unpinned books the order
 * comes from readTime, written by updateReadTime, or from lastTime.
 */
package app.book;

import android.text.TextUtils;

import app.settings.TimeUtils;
import app.settings.Prefs;

import com.lanvitro.noenemy.dao.NewUserBookDao;
import com.lanvitro.noenemy.dao.RemoteChapterDao;
import com.lanvitro.noenemy.network.bean.NewUserBook;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BookShelf {
    //更新阅读时间并保存书籍
    public static void updateReadTime(NewUserBook book){
        if (null != book){
            // The pattern puts the year first and zero-pads every field, so the comparators' plain
            // string compareTo on readTime gives time order.
            book.readTime= TimeUtils.formatNow("yyyy-MM-dd HH:mm:ss");
            book.readMills=System.currentTimeMillis();
            // insertOrReplace overwrites an existing row with the same key instead of failing on
            // it.
            DbHelper.getDaoSession().newUserBookDao.insertOrReplace(book);
        }
    }

    public static class TopTimeComparator implements Comparator{
        @Override
        public int compare(Object o1, Object o2) {
            NewUserBook b1 = (NewUserBook)o1;
            NewUserBook b2 = (NewUserBook)o2;

            if (TextUtils.isEmpty(b1.topTime)&&TextUtils.isEmpty(b2.topTime)){
                // The operands are swapped (b2 before b1), so the newest lastTime sorts first.
                return b2.lastTime.compareTo(b1.lastTime);
            }else if (!TextUtils.isEmpty(b1.topTime)&&!TextUtils.isEmpty(b2.topTime)){
                return b2.topTime.compareTo(b1.topTime);
            }else{
                // Exactly one book is pinned here: an unpinned b1 returns 1 so b2 sorts first,
                // otherwise -1 puts b1 first.
                return TextUtils.isEmpty(b1.topTime)?1:-1;
            }
        }
    }

    public static class ReadTimeComparator implements Comparator{
        @Override
        public int compare(Object o1, Object o2) {
            NewUserBook b1 = (NewUserBook)o1;
            NewUserBook b2 = (NewUserBook)o2;

            if (TextUtils.isEmpty(b1.topTime)&&TextUtils.isEmpty(b2.topTime)){
                return b2.readTime.compareTo(b1.readTime);
            }else if (!TextUtils.isEmpty(b1.topTime)&&!TextUtils.isEmpty(b2.topTime)){
                return b2.topTime.compareTo(b1.topTime);
            }else{
                return TextUtils.isEmpty(b1.topTime)?1:-1;
            }
        }
    }

    //加载书架
    public static List<NewUserBook> loadSortedBooks() {
        // Defaults to 1 when the key is unset, so only a stored 0 selects TopTimeComparator.
        int arrange=Prefs.getInstance().preferences.getInt("ARRANGETYPE", 1);
        List<NewUserBook> books = DbHelper.getDaoSession()
                .newUserBookDao
                .queryBuilder()
                .orderDesc(NewUserBookDao.Properties.TopTime)
                .list();
        // Collections.sort is stable, so books the comparator ties keep the query's descending
        // TopTime order.
        Collections.sort(books,arrange==0?new TopTimeComparator():new ReadTimeComparator());
        return books;
    }

    //判断书籍是否存在
    public static boolean isBookExist(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        return DbHelper.getDaoSession().newUserBookDao.queryBuilder()
                .where(NewUserBookDao.Properties._id.eq(id))
                .build()
                .unique() != null;
    }


    //删除章节
    public static void deleteRemoteChapters(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        // The deleted rows are not detached from the session, so RemoteChapter objects already
        // loaded can stay in its identity cache.
        DbHelper.getDaoSession().remoteChapterDao.queryBuilder()
                .where(RemoteChapterDao.Properties.Id.eq(bookId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public static void saveBooks(List<NewUserBook> list){
        for (int i=0;i<list.size();i++){
            // Each book gets a fresh readTime and is written one at a time; null entries are
            // skipped inside updateReadTime.
            updateReadTime(list.get(i));
        }
    }
}
