/*
 * Binds book category entries (BookTypeBody) to item_booktype rows, showing the title and a
 * Glide-loaded cover, and forwards a tap on the row to the BookTypeListener with the tapped entry.
 * The typeBooks list is public and assigned by the caller. A null list gives zero rows, and a null
 * entry skips binding, so the row keeps its earlier content.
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
import com.lanvitro.noenemy.network.bean.BookTypeBody;
import com.lanvitro.noenemy.ui.adapter.holder.BookTypeHolder;
import com.wudiread.xssuper.R;

import connectivity.BookTypeListener;

import java.util.List;

import app.ads.DisplayUtils;

public class BookTypeAdapter extends RecyclerView.Adapter {

    public List<BookTypeBody> typeBooks;
    public BookTypeListener typeListener;

    public BookTypeAdapter(BookTypeListener listener) {
        typeListener = listener;
    }



    @Override
    public int getItemCount() {
        return typeBooks==null? 0 :typeBooks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BookTypeHolder typeHolder= (BookTypeHolder) holder;
        BookTypeBody bookType = typeBooks.get(position);
        if(bookType!=null){
            typeHolder.titleView.setText(bookType.tit);
            String img = bookType.img;
            // Uses the same chain as the ranking rows: a placeholder color while loading, center
            // crop, then 4 dp rounded corners, and the typedef image when the load fails, with the
            // request bound to the application context rather than the row's view.
            Glide.with(RootApp.context).load(img).placeholder(R.color.noneD8D8D8).transform(new CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(4))).error(R.mipmap.typedef).into(typeHolder.coverView);
            typeHolder.rootLayout.setOnClickListener(v -> typeListener.onTypeClick(bookType));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookTypeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_booktype,null, false));
    }
}
