package net.ellazo;

import com.lanvitro.noenemy.book.bean.RemoteChapterContent;
import com.lanvitro.noenemy.book.bean.RemoteChapterList;
import com.lanvitro.noenemy.network.bean.BookPresent;
import com.lanvitro.noenemy.network.bean.NewUserBookList;
import com.lanvitro.noenemy.network.bean.PostItem;
import com.lanvitro.noenemy.network.bean.PostResponse;
import com.lanvitro.noenemy.network.bean.UpdateRoot;
import com.lanvitro.noenemy.network.bean.up.AppInfoList;
import com.lanvitro.noenemy.network.bean.up.ResponseRegister;
import com.lanvitro.noenemy.network.bean.up.UnInsRoot;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The user's books and the reading service: a book's details, its chapters and their text, the
 * user's shelf on the server, and the app's configuration.
 */
public interface ApiService {
    @GET("book/present")
    Observable<BookPresent> getBookPresent(@Query("id") String bookId, @Query("lang") String lang);

    @GET("book/chapters")
    Observable<RemoteChapterList> getChapterList(@Query("id") String bookId);

    /** url is the chapter's address: the list's sectionApi followed by the chapter's num. */
    @GET
    Observable<RemoteChapterContent> getChapterContent(@Url String url);

    @GET("shelf/books")
    Observable<NewUserBookList> getUserBooks(@Query("uid") String uid);

    @POST("shelf/items")
    Observable<PostResponse> uploadItems(@Query("uid") String uid, @Body List<PostItem> items);

    /** ids: the shelf's book ids, comma separated. */
    @GET("shelf/updates")
    Observable<UpdateRoot> getUpdates(@Query("ids") String ids);

    @POST("user/register")
    Observable<ResponseRegister> register(@Query("uid") String uid, @Query("lang") String lang);

    @GET("app/config")
    Observable<AppInfoList> getAppInfo(@Query("lang") String lang);

    @GET("app/uninstall")
    Observable<UnInsRoot> getUninstallList();
}
