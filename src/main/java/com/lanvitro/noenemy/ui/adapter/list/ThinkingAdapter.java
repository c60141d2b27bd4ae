/*
 * Shows a list of suggested words for a search and colours every occurrence of the current keyword
 * in the app's primary colour. A tapped word is passed to the FindingView callback. The caller
 * fills words and keyword directly and must notify the adapter itself, and a null list counts as
 * empty.
 */
package com.lanvitro.noenemy.ui.adapter.list;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.ui.adapter.holder.ThinkingHolder;
import com.wudiread.xssuper.R;

import app.holder.BookHolder;
import finding.FindingView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThinkingAdapter extends RecyclerView.Adapter {
    /**
     * Set from outside, and getItemCount treats null as zero rows.
     */
    public List<String> words;
    public FindingView callback;
    public String keyword;

    public ThinkingAdapter(FindingView callback) {
        this.callback = callback;
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThinkingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thinking, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThinkingHolder thinkingHolder = (ThinkingHolder) holder;
        // Null or empty words skip both the highlighted text and the click listener.
        String word = words.get(position);
        if (!TextUtils.isEmpty(word)) {
            thinkingHolder.wordsView.setText(getHighlightedKeyword(keyword, word));
            thinkingHolder.itemView.setOnClickListener(v -> callback.onWordClick(word));
        }
    }

    @Override
    public int getItemCount() {
        return words == null ? 0 : words.size();
    }

    private SpannableString getHighlightedKeyword(String keyWord, String resultWord) {
        //设置关键字高亮
        int highlightColor = RootApp.context.getResources().getColor(R.color.colorPrimary);
        // The converted keyword (BookHolder.convert) is matched as plain text, so a typed bracket
        // or dot is highlighted where it occurs.
        String realKeyWord = BookHolder.convert(keyWord);
        SpannableString spannableString = new SpannableString(resultWord);
        // Pattern.quote makes the regex match the converted keyword literally instead of as a
        // pattern.
        Pattern p = Pattern.compile(Pattern.quote(realKeyWord));
        // Matching runs on a lower-cased copy while the spans go onto the original text, so the
        // match offsets are reused directly. With the word "Dragon King" and the converted keyword
        // "king", the match at 7..11 colours "King".
        Matcher m = p.matcher(new SpannableString(resultWord.toLowerCase()));
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            spannableString.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }
}
