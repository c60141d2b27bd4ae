/*
 * Lays out the user's collected books, with the first book in a large TopHolder row
 * (item_firstbook) and every later book in a CubeBookHolder tile (item_cubebook). The public
 * collectBooks list and editMode flag are shared state set from outside. Each bind reads editMode
 * to decide whether checkboxes show and update markers hide, and each book's check flag holds its
 * selection. Taps and long presses go to CollectClickListener and CollectLongClickListener, which
 * receive this adapter plus 0 for tiles or 1 for the top row. getCheckedCount tallies the
 * selection.
 */
package com.lanvitro.noenemy.ui.adapter.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.holder.BookHolder;
import android.view.LayoutInflater;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.ui.adapter.holder.CubeBookHolder;
import com.lanvitro.noenemy.ui.adapter.holder.TopHolder;
import com.wudiread.xssuper.R;

import app.listener.CollectClickListener;
import app.listener.CollectLongClickListener;
import contract.CollectListener;
import app.ads.DisplayUtils;
import app.settings.TimeUtils;
import util.BookUtils;

import java.util.Date;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public CollectListener listener;
    /**
     * When true, rows show their checkbox and hide the update marker, and the top row also hides
     * its continue view; a row reflects a change only after it is rebound.
     */
    public boolean editMode;
    public List<NewUserBook> collectBooks;

    public CollectAdapter(CollectListener collectListener) {
        this.listener = collectListener;
    }


    @Override
    public int getItemCount() {
        return collectBooks==null? 0 :collectBooks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end fall back to the default view type; otherwise position 0 maps to
        // type 0 (the top row) and all others to type 1, matching the two branches of
        // onCreateViewHolder.
        if(position>collectBooks.size()-1){
            return super.getItemViewType(position);
        }
        if(position==0){
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewUserBook usingBook = collectBooks.get(position);

        if(usingBook==null){
            return;
        }
        if(holder instanceof CubeBookHolder){
            CubeBookHolder cubeHolder=(CubeBookHolder)holder;
            cubeHolder.titleView.setText(BookHolder.convert(usingBook.bkName));
            BookUtils.loadCover(usingBook.bkImg, cubeHolder.coverView);
            cubeHolder.rootLayout.setOnClickListener(new CollectClickListener(this, usingBook, position, cubeHolder, 0));
            cubeHolder.rootLayout.setOnLongClickListener(new CollectLongClickListener(this, 0));
            // Percentage read is the current chapter divided by realSize, or by sectionNo when
            // realSize is 0, times 100 and truncated; for example, chapter 30 of 120 gives 0.25 ×
            // 100 = 25.
            int progress = (int) (((float)DisplayUtils.getCurrentChapter(usingBook._id)/(usingBook.realSize == 0?usingBook.sectionNo:usingBook.realSize))*100);
            cubeHolder.progressBar.setProgress(progress);
            cubeHolder.checkBox.setChecked(usingBook.check);
            cubeHolder.checkBox.setVisibility(editMode?View.VISIBLE:View.GONE);
            // INVISIBLE rather than GONE keeps the marker's space, so the tile does not reflow
            // when edit mode toggles.
            cubeHolder.hasUpView.setVisibility(((usingBook.hasUp||usingBook.canCleanCache)&&!editMode)?View.VISIBLE:View.INVISIBLE);
        }else{
            TopHolder topHolder=(TopHolder)holder;
            if(usingBook.readed){
                int currentChapter = DisplayUtils.getCurrentChapter(usingBook._id);
                // Shows the stored chapter plus one over the total, using the same
                // realSize-then-sectionNo fallback; a stored chapter of 4 out of 120 renders as
                // 5/120 inside the hasread format.
                topHolder.hasReadView.setText(String.format(RootApp.getResString(R.string.hasread),(currentChapter+1)+"/"+(usingBook.realSize == 0?usingBook.sectionNo:usingBook.realSize)));
            }else{
                topHolder.hasReadView.setText(R.string.neverread);
            }
            topHolder.hasUpView.setVisibility(((usingBook.hasUp||usingBook.canCleanCache)&&!editMode)?View.VISIBLE:View.INVISIBLE);
            topHolder.checkBox.setChecked(usingBook.check);
            topHolder.checkBox.setVisibility(editMode?View.VISIBLE:View.GONE);
            topHolder.continueView.setVisibility(editMode?View.GONE:View.VISIBLE);
            topHolder.titleView.setText(BookHolder.convert(usingBook.bkName));
            BookUtils.loadCover(usingBook.bkImg, topHolder.coverView);
            topHolder.rootLayout.setOnLongClickListener(new CollectLongClickListener(this, 1));
            long readMills = usingBook.readMills;
            String time = "";
            // A readMills of 0 or less leaves the time text empty.
            if(readMills>0){
                String nodata = TimeUtils.minutesAgo;
                Date current = new Date();
                current.setTime(readMills);
                Date date = new Date();
                // The elapsed milliseconds pick the unit by threshold: under 1 minute gives
                // seconds, under 45 minutes gives minutes, under 24 hours gives hours, and under
                // 48 hours gives the yesterday string. Under 30 days gives days, under
                // 29,030,400,000 ms (336 days) gives months counted as 30-day blocks, and anything
                // longer gives years of 365 days. For example, 5,400,000 ms (90 minutes) lands in
                // the hours branch as 1 hour.
                long diff = date.getTime() - current.getTime();
                if(diff<60000){//1分钟内
                    long time1 = diff / 1000;
                    // A zero or negative count, as from a timestamp later than now, is raised to
                    // 1, so the text never reads 0.
                    if (time1 <= 0) {
                        time1 = 1;
                    }
                    time=time1+ TimeUtils.secondsAgo;
                }else if(diff<2700000){//45分钟内
                    long time1 = diff / 1000 / 60;
                    if (time1 <= 0) {
                        time1 = 1;
                    }
                    time=time1+ TimeUtils.minutesAgo;
                }else if(diff<86400000){//小于24小时
                    long time1 = diff / 1000 / 60 / 60;
                    if (time1 <= 0) {
                        time1 = 1;
                    }
                    time=time1+ TimeUtils.hoursAgo;
                }else if(diff<172800000){//小于48小时
                    time = RootApp.getResString(R.string.yestoday);
                }else if(diff<2592000000L){//30天内
                    long time1 = diff / 1000 / 60 / 60/24;
                    if (time1 <= 0) {
                        time1 = 1;
                    }
                    time=time1+TimeUtils.daysAgo;
                }else if(diff<29030400000L){//12个月
                    long time1 = diff / 1000 / 60 / 60/24/30;
                    if (time1 <= 0) {
                        time1 = 1;
                    }
                    time=time1+ TimeUtils.monthsAgo;
                }else {
                    long time1 = diff / 1000 / 60 / 60/24/365;
                    if (time1 <= 0) {
                        time1 = 1;
                    }
                    time=time1+ TimeUtils.yearsAgo;
                }

            }
            topHolder.timeView.setText(time);
            topHolder.rootLayout.setOnClickListener(new CollectClickListener(this, usingBook, position, topHolder, 1));
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==0){
            return new TopHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_firstbook,parent, false));
        }else{
            return new CubeBookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cubebook,parent, false));
        }
    }

    /**
     * Counts books whose check flag is set, skipping entries marked isAdd; a null list returns 0.
     */
    public int getCheckedCount() {
        if(collectBooks==null){
            return 0;
        }
        int cnt=0;
        for (int i = 0; i < collectBooks.size(); i++) {
            NewUserBook book=collectBooks.get(i);
            if(book.check&&!book.isAdd){
                cnt++;
            }
        }
        return cnt;
    }
}
