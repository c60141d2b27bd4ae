/*
 * Shows HomeBook entries from the public friendBooks list in item_friendbooks rows: the book name,
 * the reContent text, the book cover, the reImg image and the reStar value. A tap forwards the
 * HomeBook to HomeBookClickListener.onBookClick with true as the second argument. A null list
 * gives no rows, and a null entry is not bound.
 */
package com.lanvitro.noenemy.ui.adapter.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.network.bean.HomeBook;
import com.lanvitro.noenemy.ui.adapter.holder.FriendsHolder;
import com.wudiread.xssuper.R;

import util.BookUtils;

import contract.HomeBookClickListener;

import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter {
    public List<HomeBook> friendBooks;
    public HomeBookClickListener friendListener;

    public FriendsAdapter(HomeBookClickListener friendListener) {
        this.friendListener = friendListener;
    }


    @Override
    public int getItemCount() {
        return friendBooks == null ? 0 : friendBooks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FriendsHolder friendsHolder = (FriendsHolder) holder;
        HomeBook homeBook = friendBooks.get(position);
        if (homeBook != null) {
            friendsHolder.titleView.setText(homeBook.bkName);
            friendsHolder.commentView.setText(homeBook.reContent);
            BookUtils.loadCover(homeBook.bkImg, friendsHolder.coverView);
            // The photo view goes through the same loadCover helper as the cover, so it gets
            // whatever handling loadCover applies to covers.
            BookUtils.loadCover(homeBook.reImg, friendsHolder.photoView);
            // reStar is turned into a string and inserted into the bkIndex resource format, so the
            // surrounding wording comes from that resource.
            friendsHolder.starsView.setText(String.format(RootApp.getResString(R.string.bkIndex),String.valueOf(homeBook.reStar)));
            friendsHolder.rootLayout.setOnClickListener(v -> friendListener.onBookClick(homeBook, true));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FriendsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friendbooks, null, false));
    }
}
