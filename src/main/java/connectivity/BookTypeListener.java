package connectivity;

import com.lanvitro.noenemy.network.bean.BookTypeBody;

/**
 * Listener of the library's category rows (BookTypeAdapter): a tapped category; also told when the
 * network comes or goes.
 */
public interface BookTypeListener {
    void onNetworkChanged();

    void onTypeClick(BookTypeBody type);
}
