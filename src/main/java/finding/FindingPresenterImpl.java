package finding;

import com.lanvitro.noenemy.network.bean.FindingHot;
import com.lanvitro.noenemy.network.bean.FindingList;
import com.lanvitro.noenemy.network.bean.Thinking;

import api.BookApi;
import app.holder.BookHolder;
import app.settings.LocaleUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import mvp.BasePresenterImpl;
import net.ellazo.ChapterLoader;
import observer.BaseObserver;

public class FindingPresenterImpl extends BasePresenterImpl<FindingView> implements FindingPresenter {

    public BookApi api() {
        return new ChapterLoader().getRetrofit("https://books.example").create(BookApi.class);
    }

    @Override
    public void loadHotWords(int gender) {
        api().getHotWords(gender, LocaleUtils.language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FindingHot>() {
                    @Override
                    public void onNext(FindingHot hot) {
                        if (view != null) view.showHotWords(hot);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) view.updateNetworkState();
                    }
                });
    }

    /**
     * A failed suggestion request shows nothing; the user can still search.
     */
    @Override
    public void loadThinkingWords(String keyword) {
        // the catalogue is kept in Simplified Chinese
        api().getThinking(BookHolder.toSimplified(keyword), LocaleUtils.language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Thinking>() {
                    @Override
                    public void onNext(Thinking thinking) {
                        if (view != null) view.showThinkingWords(thinking, keyword);
                    }
                });
    }

    @Override
    public void search(String keyword) {
        api().search(BookHolder.toSimplified(keyword), LocaleUtils.language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FindingList>() {
                    @Override
                    public void onNext(FindingList list) {
                        if (view != null) view.showSearchResult(list, keyword);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) view.updateNetworkState();
                    }
                });
    }
}
