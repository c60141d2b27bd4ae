package api;

import com.lanvitro.noenemy.network.bean.TypeBookRoot;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The rank lists.
 */
public interface RankApi {
    @GET("rank/books")
    Observable<TypeBookRoot> getRankList(@Query("sex") String sex, @Query("rank") int rank, @Query("lang") String lang);
}
