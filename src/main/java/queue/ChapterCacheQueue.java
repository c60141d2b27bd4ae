package queue;

import com.lanvitro.noenemy.book.bean.ChapterCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters a cache task still has to download, in order.
 */
public class ChapterCacheQueue {
    public final List<ChapterCache> chapters = new ArrayList<>();
}
