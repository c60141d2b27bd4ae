package contract;

import com.lanvitro.noenemy.network.bean.TypeBook;

/**
 * Listener of the category, rank and tag book rows (TypeBookAdapter, TagBookAdapter): a tapped
 * book.
 */
public interface TypeBookClickListener {
    void onBookClick(TypeBook book);
}
