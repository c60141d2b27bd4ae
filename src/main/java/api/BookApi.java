package api;

import com.lanvitro.noenemy.network.bean.BookTypeList;
import com.lanvitro.noenemy.network.bean.EndBooks;
import com.lanvitro.noenemy.network.bean.FindingHot;
import com.lanvitro.noenemy.network.bean.FindingList;
import com.lanvitro.noenemy.network.bean.HomeBooks;
import com.lanvitro.noenemy.network.bean.Thinking;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The catalogue: home lists, the library's categories, search and the end-of-book picks.
 * gender: 0 male, 1 female.
 */
public interface BookApi {
    @GET("home/books")
    Observable<HomeBooks> getHomeBooks(@Query("gender") int gender, @QueryMap Map<String, String> params);

    @GET("library/types")
    Observable<BookTypeList> getBookTypes(@Query("gender") int gender, @Query("lang") String lang);

    @GET("search/hot")
    Observable<FindingHot> getHotWords(@Query("gender") int gender, @Query("lang") String lang);

    @GET("search/thinking")
    Observable<Thinking> getThinking(@Query("keyword") String keyword, @Query("lang") String lang);

    @GET("search/books")
    Observable<FindingList> search(@Query("keyword") String keyword, @Query("lang") String lang);

    @GET("book/end")
    Observable<EndBooks> getEndBooks(@Query("gender") int gender, @Query("lang") String lang);
}
