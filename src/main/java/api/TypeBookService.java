package api;

import com.lanvitro.noenemy.network.bean.TypeBookRoot;
import com.lanvitro.noenemy.network.bean.TypeRoot;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A category's books and the categories to choose from.
 */
public interface TypeBookService {
    /**
     * sex: 0 male, 1 female; sort: renqi, haoshu, wanben or xinshu; a page of pageSize books from
     * offset.
     */
    @GET("category/books")
    Observable<TypeBookRoot> getTypeBooks(@Query("sex") int sex, @Query("sort") String sort, @Query("cate") String cateName,
                                          @Query("sub") String subCate, @Query("offset") int offset,
                                          @Query("size") int pageSize, @Query("lang") String lang);

    @GET("category/types")
    Observable<TypeRoot> getCandidateTypes(@Query("lang") String lang);

    /**
     * A page of size books from offset that carry the tag; sex: 0 male, 1 female.
     */
    @GET("tag/books")
    Observable<TypeBookRoot> getTagBooks(@Query("tag") String tag, @Query("sex") int sex, @Query("offset") int offset,
                                         @Query("size") int size, @Query("lang") String lang);
}
