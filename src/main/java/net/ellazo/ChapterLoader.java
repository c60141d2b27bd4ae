package net.ellazo;

import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.book.bean.RemoteChapterContent;
import com.lanvitro.noenemy.book.bean.RemoteChapterList;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.network.bean.NewUserBookList;
import com.lanvitro.noenemy.network.bean.PostItem;
import com.lanvitro.noenemy.network.bean.PostResponse;
import com.lanvitro.noenemy.wdnativelib.EncipherInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.NetworkUtils;
import app.signature.SignInterceptor;
import config.ApiConfig;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's way to the server: Retrofit services over one client that signs each request and
 * watches the answers for a rejected signature, plus the reading service's calls.
 */
public class ChapterLoader implements RetrofitProvider {
    public static final String READER_HOST = "https://api.reader.example";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(new EncipherInterceptor())
            .addInterceptor(new SignInterceptor(RootApp.context))
            .build();

    @Override
    public Retrofit getRetrofit(String baseUrl) {
        String url = ApiConfig.resolve(baseUrl);
        return new Retrofit.Builder()
                .baseUrl(url.endsWith("/") ? url : url + "/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private ApiService service() {
        return getRetrofit(READER_HOST).create(ApiService.class);
    }

    public Observable<NewUserBookList> getUserBooks(String uid) {
        return service().getUserBooks(uid);
    }

    public Observable<RemoteChapterList> getChapterList(NewUserBook book) {
        return service().getChapterList(book._id);
    }

    public Observable<PostResponse> uploadItems(List<PostItem> items) {
        return service().uploadItems(NetworkUtils.getDeviceId(), items);
    }

    public Observable<RemoteChapterContent> getChapterContent(String url) {
        return service().getChapterContent(ApiConfig.resolve(url));
    }
}
