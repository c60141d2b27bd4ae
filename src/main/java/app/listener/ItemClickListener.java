/*
 * One click handler shared by three list adapters, chosen by type. 0 applies a colour theme, 1
 * selects a feedback category, and any other value jumps the reader to a chapter. The owner
 * adapter and the item are stored untyped and cast in onClick, so type must match the adapter
 * passed in. Each branch first updates the adapter's selection state, then calls into the screen
 * behind the adapter's listener or callback.
 */
package app.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitro.noenemy.book.bean.RemoteChapter;
import com.lanvitro.noenemy.network.bean.Feedback;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.ui.adapter.list.ColorItemAdapter;
import com.lanvitro.noenemy.ui.adapter.list.FeedbackAdapter;
import com.lanvitro.noenemy.ui.content.ChapterAdapter;
import com.lanvitro.noenemy.ui.content.ContentPresenter;
import com.lanvitro.noenemy.ui.content.SuperActivity;
import com.lanvitro.noenemy.ui.feedback.FeedbackActivity;
import com.lanvitro.noenemy.bookcontent.PageLoader;

import app.dialog.BrightnessPanel;
import app.settings.AppSettings;
import reader.ThemeStyle;
import analytics.Analytics;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * Its class follows from type: ThemeStyle for 0, Feedback for 1, RemoteChapter otherwise.
     */
    public final Object item;
    public final Object owner;
    public final int index;
    public final int type;

    public ItemClickListener(RecyclerView.Adapter<?> owner, int index, Object item, int type) {
        this.type = type;
        this.owner = owner;
        this.index = index;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // color item picked
                ColorItemAdapter adapter = (ColorItemAdapter) owner;
                int position = this.index;
                ThemeStyle item = (ThemeStyle) this.item;
                // With no colour listener set the click does nothing: the selection, the saved day
                // colour and the panel all stay unchanged.
                Object listener = adapter.colorListener;
                if (listener != null) {
                    adapter.selectItem(position);
                    AppSettings.setDayColor(position);
                    ((BrightnessPanel) listener).onColorSelected(position, item);
                }
                break;
            case 1:
                // feedback type picked: only the clicked entry stays selected
                FeedbackAdapter feedbackAdapter = (FeedbackAdapter) this.owner;
                int selectedPosition = this.index;
                Feedback chosen = (Feedback) this.item;
                int i = 0;

                // Example: with three feedbacks and index 1, entries 0 and 2 get selected=false
                // and entry 1 gets true, clearing any earlier choice.
                for (int count = feedbackAdapter.feedbacks.size(); i < count; ++i) {
                    Feedback feedback = feedbackAdapter.feedbacks.get(i);
                    if (selectedPosition == i) {
                        feedback.selected = true;
                    } else {
                        feedback.selected = false;
                    }
                }

                // A full refresh is used because any row's selection may have changed, not only
                // the clicked one.
                feedbackAdapter.notifyDataSetChanged();
                FeedbackActivity feedbackActivity = (FeedbackActivity) feedbackAdapter.feedbackListener;

                // The chosen feedback's id is stored as a string before updateSubmitState runs, so
                // that check sees the new choice.
                feedbackActivity.type = String.valueOf(chosen.id);
                feedbackActivity.updateSubmitState();
                break;
            default:
                // chapter picked in the chapter list
                ChapterAdapter chapterAdapter = (ChapterAdapter) owner;
                int chapterPosition = this.index;
                RemoteChapter chapter = (RemoteChapter) this.item;
                chapterAdapter.currentIndex = chapterPosition;
                // The payload 0 asks for a partial rebind of the clicked row only.
                chapterAdapter.notifyItemChanged(chapterPosition, 0);
                ChapterAdapter.ChapterClickListener clickListener = chapterAdapter.callback;

                // The chapter's own getCurrIndex drives both the scroll and the page loader jump,
                // and it need not equal the list position.
                int chapterIndex = chapter.getCurrIndex();
                SuperActivity activity = (SuperActivity) clickListener;

                NewUserBook book = ((ContentPresenter) activity.presenter).getBook();
                // The analytics event is sent only when the presenter has a book, with its _id as
                // novel_id.
                if (book != null) {
                    Analytics.reportEventWithParam("read_partlist_click", "novel_id", book._id);
                }
                activity.layoutManager.scrollToPositionWithOffset(chapterIndex, 0);
                PageLoader loader = activity.pageLoader;
                // Without a page loader only the list scroll happens; the chapter list is hidden
                // in either case.
                if (loader != null) {
                    loader.skipToChapter(chapterIndex, 0);
                }
                activity.hideChapterList();
                return;
        }
    }

}
