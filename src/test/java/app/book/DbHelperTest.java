package app.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.network.bean.NewUserBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest extends AppTestBase {

    @Test
    public void anUpgradeFromSchema2KeepsTheShelfAndGivesItTheNewColumns() {
        // the database as schema 2 left it: a shelf table without the later columns, one pinned book
        File file = RootApp.context.getDatabasePath("data");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE \"NEW_USER_BOOK\" (\"_ID\" TEXT PRIMARY KEY NOT NULL, \"BK_NAME\" TEXT,"
                + " \"TOP_TIME\" TEXT, \"READ_TIME\" TEXT, \"READ_MILLS\" INTEGER NOT NULL,"
                + " \"CURR_CHAR\" INTEGER NOT NULL, \"READED\" INTEGER NOT NULL)");
        String insert = "INSERT INTO NEW_USER_BOOK (_ID, BK_NAME, TOP_TIME, READ_TIME, READ_MILLS, CURR_CHAR, READED)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?)";
        old.execSQL(insert, new Object[]{"1001", "三国演义", "", "2024-05-02 10:00:00", 1714615200000L, 2, 1});
        old.execSQL(insert, new Object[]{"2001", "红楼梦", "2024-05-01 09:00:00", "2024-05-01 09:00:00", 1714525200000L, 0, 0});
        old.setVersion(2);
        old.close();

        List<NewUserBook> books = BookShelf.loadSortedBooks();
        assertEquals(2, books.size());
        assertEquals("2001", books.get(0)._id); // pinned first
        NewUserBook sanguo = books.get(1);
        assertEquals("三国演义", sanguo.bkName);
        assertEquals(2, sanguo.currChar);
        assertTrue(sanguo.readed);
        assertEquals(1714615200000L, sanguo.readMills);
        assertEquals(3, DbHelper.getInstance().database.getVersion());

        // the new columns take values
        sanguo.sectionNo = 4;
        sanguo.lastSection = "第四章";
        BookShelf.updateReadTime(sanguo);
        DbHelper.instance = null;
        assertEquals("第四章", DbHelper.getInstance().bookDao.load("1001").lastSection);
        assertEquals(4, DbHelper.getInstance().bookDao.load("1001").sectionNo);
    }
}
