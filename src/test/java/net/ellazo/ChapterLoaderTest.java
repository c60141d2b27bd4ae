package net.ellazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.book.bean.RemoteChapterContent;
import com.lanvitro.noenemy.network.bean.TypeBook;
import com.lanvitro.noenemy.ui.rank.RankBookActivity;
import com.lanvitro.noenemy.wdnativelib.EncipherInterceptor;
import com.wudiread.xssuper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.signature.SignInterceptor;
import bookserver.BookServer;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class ChapterLoaderTest extends AppTestBase {

    @Test
    public void aScreenGetsItsListThroughTheSignedClientAndShowsItsErrorOnARejectionOrADeadServer() throws Exception {
        // the rank list as the library tab opens it (人气榜, male); the server rejects the signature
        BookServer.answer1001 = true;
        Intent intent = new Intent(RootApp.context, RankBookActivity.class)
                .putExtra("KEY_CATE", "1").putExtra("KEY_NAME", "人气榜").putExtra("KEY_SEX", 0);
        RankBookActivity rank = Robolectric.buildActivity(RankBookActivity.class, intent).setup().get();
        waitUntil(() -> rank.loading.getViewStatus() == 3 && ShadowToast.shownToastCount() == 1);
        assertTrue(SignInterceptor.signatureInvalid);
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());

        // rejected again within five seconds: the error view again, no second notice
        retry(rank);
        waitUntil(() -> rank.loading.getViewStatus() == 3 && rankRequests().size() == 2);
        assertEquals(1, ShadowToast.shownToastCount());

        // the server gone: the connection fails, the error view again
        BookServer.stop();
        retry(rank);
        waitUntil(() -> rank.loading.getViewStatus() == 3);

        // the server back: the rank's books, most read first, in the reader's script (zh_tw)
        BookServer.start();
        retry(rank);
        waitUntil(() -> rank.loading.getViewStatus() == 0);
        List<String> titles = new ArrayList<>();
        for (TypeBook book : rank.adapter.books) {
            titles.add(book.bkName);
        }
        assertEquals(Arrays.asList("西遊記", "三國演義", "水滸傳", "史記", "封神演義", "虯髯客傳"), titles);
        assertFalse(SignInterceptor.signatureInvalid);
        // signed (the stand-in checks it) and asked for what the screen shows
        assertEquals(Arrays.asList("GET /rank/books?sex=0&rank=1&lang=zh_tw"), rankRequests());
    }

    @Test
    public void anAddressWithABareParameterAndAMultipartFormAreSignedAsThePlainOnes() throws Exception {
        // a chapter address whose query has a parameter without "=": signed, so the server answers
        RemoteChapterContent chapter = new ChapterLoader()
                .getChapterContent("https://api.reader.example/chapter/1001_1?full").blockingFirst();
        assertTrue(chapter.chapter.body.startsWith("话说天下大势"));

        // a multipart form signs its fields as the same fields in a plain form
        List<Request> sent = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new EncipherInterceptor())
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    return chain.proceed(chain.request());
                }).build();
        String url = BookServer.baseUrl() + "/feedback/post";
        do {
            sent.clear();
            client.newCall(new Request.Builder().url(url)
                    .post(new FormBody.Builder().add("type", "12").build()).build()).execute().close();
            client.newCall(new Request.Builder().url(url).post(new MultipartBody.Builder()
                    .setType(MultipartBody.FORM).addFormDataPart("type", "12").build()).build()).execute().close();
        } while (!sent.get(0).header("wtt").equals(sent.get(1).header("wtt"))); // both in the same second
        assertEquals(sent.get(0).header("wss"), sent.get(1).header("wss"));
    }

    private static List<String> rankRequests() {
        List<String> lines = new ArrayList<>(BookServer.requests);
        lines.removeIf(line -> !line.startsWith("GET /rank/"));
        return lines;
    }

    private static void retry(RankBookActivity rank) {
        rank.loading.findViewById(R.id.retrybutton).performClick();
        assertEquals(1, rank.loading.getViewStatus());
    }
}
