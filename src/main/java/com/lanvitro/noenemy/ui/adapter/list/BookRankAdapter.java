/*
 * Binds ranking entries (BookRankBody) to item_bookrank rows: the title text, a cover loaded by
 * Glide, and a tap that hands the whole entry to the RankClickListener. The public rankBooks list
 * is set from outside and read on every bind. A null list yields no rows, and a null entry skips
 * binding, so its recycled row keeps whatever it showed before.
 */
package com.lanvitro.noenemy.ui.adapter.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.network.bean.BookRankBody;
import com.lanvitro.noenemy.ui.adapter.holder.BookRankHolder;
import com.wudiread.xssuper.R;

import contract.RankClickListener;

import java.util.List;

import app.ads.DisplayUtils;

public class BookRankAdapter extends RecyclerView.Adapter {
    public List<BookRankBody> rankBooks;
    public RankClickListener rankListener;

    public BookRankAdapter(RankClickListener rankListener) {
        this.rankListener = rankListener;
    }



    @Override
    public int getItemCount() {
        return rankBooks==null? 0 :rankBooks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BookRankHolder rankHolder= (BookRankHolder) holder;
        BookRankBody bookRank = rankBooks.get(position);
        if(bookRank!=null){
            rankHolder.titleView.setText(bookRank.tit);
            String img = bookRank.img;
            // Glide shows the gray placeholder color while loading, center-crops and then rounds
            // the corners by 4 dp converted to pixels, and falls back to ic_rankdef if the load
            // fails; the request is tied to the application context.
            Glide.with(RootApp.context).load(img).placeholder(R.color.noneD8D8D8).transform(new CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(4))).error(R.mipmap.ic_rankdef).into(rankHolder.coverView);
            rankHolder.rootLayout.setOnClickListener(v -> rankListener.onRankClick(bookRank));

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookRankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookrank,parent, false));
    }
}
