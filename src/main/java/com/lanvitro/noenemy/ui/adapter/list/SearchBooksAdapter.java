/*
 * Renders search results (FindingBook) in item_searchbooks rows with title, author, intro,
 * popularity, word count, cover and star index. The FindingView passed in receives onBookClick
 * with the tapped book. The public searchBooks list is assigned by the caller, and null means no
 * rows.
 */
package com.lanvitro.noenemy.ui.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitro.noenemy.network.bean.FindingBook;
import com.lanvitro.noenemy.ui.adapter.holder.SearchBooksHolder;
import com.wudiread.xssuper.R;

import util.BookUtils;

import finding.FindingView;

import java.util.List;

public class SearchBooksAdapter extends RecyclerView.Adapter {
    public List<FindingBook> searchBooks;
    public FindingView searchListener;

    public SearchBooksAdapter(FindingView searchListener) {
        this.searchListener = searchListener;
    }




    @Override
    public int getItemCount() {
        return searchBooks==null? 0 :searchBooks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchBooksHolder searchBooksHolder= (SearchBooksHolder) holder;
        FindingBook findingBook = searchBooks.get(position);
        if(findingBook!=null){
            searchBooksHolder.titleView.setText(findingBook.bkName);
            searchBooksHolder.authorView.setText(findingBook.bkAuthor);
            searchBooksHolder.titleView.setText(findingBook.bkName);
                searchBooksHolder.infoView.setText(findingBook.bkIntro);
            // When formatAmount returns an empty string, the popularity view becomes INVISIBLE and
            // keeps its space in the row. Otherwise it gets the text and is made VISIBLE again,
            // which matters because a recycled row may carry the hidden state from an earlier
            // book.
            if(BookUtils.formatAmount(findingBook.amount).isEmpty()){
                searchBooksHolder.popularityView.setVisibility(View.INVISIBLE);
            }else{
                searchBooksHolder.popularityView.setText(BookUtils.formatAmount(findingBook.amount));
                searchBooksHolder.popularityView.setVisibility(View.VISIBLE);

            }
            // Word count, cover and star index are formatted or loaded by BookUtils helpers, so
            // their exact text comes from those helpers.
            searchBooksHolder.wordsView.setText(BookUtils.formatTextNo(findingBook.textNo));
            BookUtils.loadCover(findingBook.bkImg, searchBooksHolder.coverView);
            searchBooksHolder.starView.setText(BookUtils.formatIndex(findingBook.bkIndex));
            searchBooksHolder.rootLayout.setOnClickListener(v -> searchListener.onBookClick(findingBook));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchBooksHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchbooks,null, false));
    }
}
