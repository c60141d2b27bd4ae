package bookserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanvitro.noenemy.network.bean.FeedbackCloud;
import com.lanvitro.noenemy.network.bean.FeedbackList;
import com.lanvitro.noenemy.network.bean.FeedbackResponse;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.network.bean.NewUserBookList;
import com.lanvitro.noenemy.network.bean.PostItem;
import com.lanvitro.noenemy.network.bean.PostResponse;
import com.lanvitro.noenemy.network.bean.up.AppInfoData;
import com.lanvitro.noenemy.network.bean.up.AppInfoList;
import com.lanvitro.noenemy.network.bean.up.AppInfos;
import com.lanvitro.noenemy.network.bean.up.UnInsList;
import com.lanvitro.noenemy.network.bean.up.UnInsRoot;
import com.lanvitro.noenemy.wdnativelib.WDNativeLib;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import config.ApiConfig;

/**
 * Stand-in for the app's book servers (https://books.example, https://api.reader.example and
 * https://api.present.example): a small HTTP server on 127.0.0.1 that answers every path of the
 * app's Retrofit interfaces (api.BookApi, api.TypeBookService, api.RankApi, net.ellazo.ApiService,
 * app.api.FeedbackService) with the JSON of the app's beans, computed from books.json and the
 * request, and serves the cover images it names and the privacy-policy page (/privacy, /policy).
 * It keeps what the app sends (shelves, feedback, registrations), checks each request's wss/wtt
 * signature as WDNativeLib makes it, and can be told to reject every request (code 1001) or to be
 * down (HTTP 503).
 *
 * In a test: {@code String url = BookServer.start();} (free port; also sets the system property
 * xssuper.server that config.ApiConfig.resolve reads), then {@code BookServer.stop()}.
 */
public final class BookServer {
    /** A ver_vc above this makes the app offer an update; the default advertises none. */
    private static final int CURRENT_VERSION = 8121;

    // switches a test may set (start() restores the defaults)
    public static volatile boolean answer1001;
    public static volatile boolean down;

    // what app/config advertises (see advertise) and what app/uninstall lists
    private static volatile int verVc, verType;
    private static volatile String verInfo, verUrl;
    public static final List<String> uninstallList = new CopyOnWriteArrayList<>();

    // what the app sent: feedback submissions, shelves per uid (book id to read chapter, in the
    // order added), registered uids, and every request line ("GET /home/books?gender=0...")
    public static final List<FeedbackCloud> feedback = new CopyOnWriteArrayList<>();
    private static final Map<String, Map<String, Integer>> shelves = new ConcurrentHashMap<>();
    public static final Set<String> registered = ConcurrentHashMap.newKeySet();
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** Held while answering and while the data is replaced. */
    private static final Object lock = new Object();
    private static BookData data;
    private static HttpServer server;
    private static ExecutorService executor;

    private BookServer() {
    }

    /**
     * Starts on a free port with the data reloaded and what was sent forgotten; returns the base
     * address, also set as the xssuper.server property.
     */
    public static synchronized String start() {
        stop();
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", BookServer::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "bookserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        String base = baseUrl();
        System.setProperty(ApiConfig.SERVER_PROPERTY, base);
        return base;
    }

    /** Stops serving; the property stays, so the app then finds the server down. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public static synchronized String baseUrl() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Reloads the data and forgets what was sent: shelves back to the sample users' ones. */
    private static void reset() {
        synchronized (lock) {
            data = BookData.load();
        }
        answer1001 = false;
        down = false;
        advertise(CURRENT_VERSION, 0, "", "");
        uninstallList.clear();
        feedback.clear();
        registered.clear();
        requests.clear();
        shelves.clear();
        data.users.forEach((uid, seeds) -> seeds.forEach(s -> shelf(uid).put(s.book, s.chapter)));
    }

    /** The version app/config offers: ver_vc above 8121 is an update, ver_type as AppUpdateDialog reads it. */
    public static void advertise(int vc, int type, String info, String url) {
        verVc = vc;
        verType = type;
        verInfo = info;
        verUrl = url;
    }

    /** A user's shelf: book id to read chapter. */
    public static Map<String, Integer> shelf(String uid) {
        return shelves.computeIfAbsent(uid, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** Adds a chapter at the end of a book, dated now, so shelf updates and book details show it. */
    public static void addChapter(String bookId, String title, String text) {
        synchronized (lock) {
            data.addChapter(bookId, title, text);
        }
    }

    // ---- serving ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            requests.add(ex.getRequestMethod() + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
            byte[] body = ex.getRequestBody().readAllBytes();
            if (down) {
                send(ex, 503, "text/plain", new byte[0]);
                return;
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/cover/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", image(path.substring(7, path.length() - 4)));
                return;
            }
            if (path.equals("/privacy") || path.equals("/policy")) {
                send(ex, 200, "text/html; charset=utf-8", data.privacy.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String json;
            if (answer1001 || !signed(ex, rawQuery, body)) {
                json = error(1001, "签名错误");
            } else {
                synchronized (lock) {
                    json = answer(path, new BookData.Req(params(rawQuery, true), base), body);
                }
            }
            if (json == null) {
                send(ex, 404, "application/json; charset=utf-8", error(404, "no such path").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", error(500, String.valueOf(t)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The answer to a path, or null for an unknown one. */
    private static String answer(String path, BookData.Req r, byte[] body) {
        switch (path) {
            // api.BookApi
            case "/home/books":
                return gson.toJson(data.home(r));
            case "/library/types":
                return gson.toJson(data.libraryTypes(r));
            case "/search/hot":
                return gson.toJson(data.hotWords(r));
            case "/search/thinking":
                return gson.toJson(data.thinking(r));
            case "/search/books":
                return gson.toJson(data.search(r));
            case "/book/end":
                return gson.toJson(data.endBooks(r));
            // api.TypeBookService, api.RankApi
            case "/category/books":
                return gson.toJson(data.categoryBooks(r));
            case "/category/types":
                return gson.toJson(data.categoryTypes());
            case "/tag/books":
                return gson.toJson(data.tagBooks(r));
            case "/rank/books":
                return gson.toJson(data.rankBooks(r));
            // net.ellazo.ApiService
            case "/book/present":
                return gson.toJson(data.present(r));
            case "/book/chapters":
                return gson.toJson(data.chapterList(r));
            case "/shelf/books":
                return gson.toJson(userBooks(r));
            case "/shelf/items":
                return gson.toJson(uploadItems(r, body));
            case "/shelf/updates":
                return gson.toJson(data.updates(r));
            case "/user/register":
                registered.add(r.s("uid"));
                shelf(r.s("uid"));
                return "{}";
            case "/app/config":
                return gson.toJson(appConfig(r));
            case "/app/uninstall":
                return gson.toJson(uninstall());
            // app.api.FeedbackService
            case "/feedback/types":
                return gson.toJson(feedbackTypes("book"));
            case "/feedback/apptypes":
                return gson.toJson(feedbackTypes("app"));
            case "/feedback/post":
                return gson.toJson(postFeedback(body));
            default:
                if (path.startsWith("/chapter/")) {
                    return gson.toJson(data.chapter(URLDecoder.decode(path.substring(9), StandardCharsets.UTF_8)));
                }
                return null;
        }
    }

    /** shelf/books: a user's shelf, each book's hasRead the chapter they read. */
    private static NewUserBookList userBooks(BookData.Req r) {
        NewUserBookList list = new NewUserBookList();
        list.data = new ArrayList<>();
        Map<String, Integer> shelf = shelves.get(r.s("uid"));
        if (shelf != null) {
            shelf.forEach((id, chapter) -> {
                BookData.Book b = data.book(id);
                if (b != null) {
                    NewUserBook book = BookData.userBook(b, r);
                    book.hasRead = chapter;
                    list.data.add(book);
                }
            });
        }
        return list;
    }

    /** shelf/items: adds (type 0) or removes (type 1) books on the uid's shelf; msg is its size. */
    private static PostResponse uploadItems(BookData.Req r, byte[] body) {
        List<PostItem> items = gson.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<List<PostItem>>() {
        }.getType());
        Map<String, Integer> shelf = shelf(r.s("uid"));
        if (items != null) {
            for (PostItem item : items) {
                if (item.type == PostItem.UploadType.REMOVE) {
                    shelf.remove(item.zs_id);
                } else if (data.book(item.zs_id) != null) {
                    shelf.put(item.zs_id, item.chapter);
                }
            }
        }
        PostResponse response = new PostResponse();
        response.msg = shelf.size();
        return response;
    }

    private static AppInfoList appConfig(BookData.Req r) {
        AppInfos info = new AppInfos();
        info.app_name = "com.wudiread.xssuper";
        info.ver_vc = verVc;
        info.ver_type = verType;
        info.ver_info = r.t(verInfo);
        info.ver_url = verUrl;
        info.app_links = "";
        AppInfoList list = new AppInfoList();
        list.data = new AppInfoData();
        list.data.app_info = info;
        return list;
    }

    private static UnInsRoot uninstall() {
        UnInsRoot root = new UnInsRoot();
        root.code = "0";
        root.msg = "";
        root.data = new UnInsList();
        root.data.list = new ArrayList<>(uninstallList);
        return root;
    }

    private static FeedbackList feedbackTypes(String kind) {
        FeedbackList list = new FeedbackList();
        list.data = data.feedback.get(kind);
        return list;
    }

    /** feedback/post: keeps the submission; ok when it names what it is about. */
    private static FeedbackResponse postFeedback(byte[] body) {
        FeedbackCloud cloud = gson.fromJson(new String(body, StandardCharsets.UTF_8), FeedbackCloud.class);
        FeedbackResponse answer = new FeedbackResponse();
        answer.ok = cloud != null && cloud.xs_id != null;
        if (answer.ok) {
            feedback.add(cloud);
        }
        return answer;
    }

    private static String error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o.toString();
    }

    /** The query's k=v pairs, sorted by key; URL-decoded or as sent. */
    private static Map<String, String> params(String rawQuery, boolean decode) {
        Map<String, String> q = new TreeMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (!pair.isEmpty()) {
                    String[] kv = pair.split("=", -1);
                    String v = kv.length > 1 ? kv[1] : "";
                    q.put(decode ? URLDecoder.decode(kv[0], StandardCharsets.UTF_8) : kv[0],
                            decode ? URLDecoder.decode(v, StandardCharsets.UTF_8) : v);
                }
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ---- the request signature, as EncipherInterceptor makes it ----

    /**
     * wss must be WDNativeLib.sign of the upper-case MD5 of scheme://host + path + the sorted
     * k=v pairs of query and JSON body joined by "&" + wtt + "+" + WDNativeLib.key().
     */
    static boolean signed(HttpExchange ex, String rawQuery, byte[] body) {
        String wss = ex.getRequestHeaders().getFirst("wss");
        String wtt = ex.getRequestHeaders().getFirst("wtt");
        if (wss == null || wtt == null) {
            return false;
        }
        Map<String, String> params = params(rawQuery, false);
        JsonElement json = body.length > 0 ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)) : null;
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                String s = v.isJsonPrimitive() ? v.getAsString() : v.toString();
                params.put(e.getKey(), URLEncoder.encode(s, StandardCharsets.UTF_8));
            }
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        StringBuilder s = new StringBuilder("http://").append(host, 0, host.lastIndexOf(':')).append(ex.getRequestURI().getRawPath());
        List<String> pairs = new ArrayList<>();
        params.forEach((k, v) -> pairs.add(k + "=" + v));
        s.append(String.join("&", pairs)).append(wtt).append("+").append(WDNativeLib.key());
        return wss.equals(WDNativeLib.sign(md5(s.toString())));
    }

    private static String md5(String s) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- images ----

    /** A small PNG for a cover, banner, avatar or list image: two tones of a colour taken from its name. */
    static byte[] image(String name) throws IOException {
        boolean wide = name.startsWith("banner-");
        int w = wide ? 360 : 120, h = wide ? 150 : 160;
        int rgb = 0x3c3c3c + (name.hashCode() & 0x7f7f7f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            boolean band = y > h * 3 / 5 && y < h * 4 / 5;
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, band ? rgb + 0x404040 : rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return png.toByteArray();
    }
}
