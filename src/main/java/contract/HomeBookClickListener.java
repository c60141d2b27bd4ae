package contract;

import com.lanvitro.noenemy.network.bean.HomeBook;

/**
 * Listener of the home book rows (FriendsAdapter, WondfulAdapter): a tapped book, and whether it
 * came from the friends' (shuyou) list.
 */
public interface HomeBookClickListener {
    void onBookClick(HomeBook book, boolean isshuyou);
}
