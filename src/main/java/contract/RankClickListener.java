package contract;

import com.lanvitro.noenemy.network.bean.BookRankBody;

/**
 * Listener of the library's rank rows (BookRankAdapter): a tapped rank list.
 */
public interface RankClickListener {
    void onRankClick(BookRankBody rank);
}
