/*
 * Click handler for a book cell in the collection list. It forwards the book, its adapter position
 * and the cell's cover view to the collection fragment's onBookClick. The type given at
 * construction says which holder class the stored holder is, so the matching coverView field is
 * read.
 */
package app.listener;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.ui.adapter.holder.CubeBookHolder;
import com.lanvitro.noenemy.ui.adapter.holder.TopHolder;
import com.lanvitro.noenemy.ui.adapter.list.CollectAdapter;
import com.lanvitro.noenemy.ui.bookcollect.CollectFragment;

public final class CollectClickListener implements View.OnClickListener {

    public final int type;
    public final CollectAdapter adapter;
    public final NewUserBook book;
    public final int position;
    /**
     * Kept as Object and cast in onClick, so the holder passed in must match type or the cast
     * throws ClassCastException.
     */
    public final Object holder;

    public CollectClickListener(CollectAdapter adapter, NewUserBook book, int position, RecyclerView.ViewHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.book = book;
        this.position = position;
        this.holder = holder;
    }

    /**
     * The adapter must already have its listener set to a CollectFragment, since it is cast and
     * used without a null check.
     */
    @Override
    public final void onClick(View v) {
        // type 0 is a cube holder, anything else a top holder
        switch (this.type) {
            case 0:
                ((CollectFragment) adapter.listener).onBookClick(book,
                        position,
                        ((CubeBookHolder) this.holder).coverView);
                break;
            default:
                ((CollectFragment) adapter.listener).onBookClick(book,
                        position,
                        ((TopHolder) this.holder).coverView);
        }
    }
}
