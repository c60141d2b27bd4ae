package bookserver;

import com.google.gson.Gson;
import com.ibm.icu.text.Transliterator;
import com.lanvitro.noenemy.book.bean.RemoteChapter;
import com.lanvitro.noenemy.book.bean.RemoteChapterContent;
import com.lanvitro.noenemy.book.bean.RemoteChapterList;
import com.lanvitro.noenemy.network.bean.BookPresent;
import com.lanvitro.noenemy.network.bean.BookRankBody;
import com.lanvitro.noenemy.network.bean.BookType;
import com.lanvitro.noenemy.network.bean.BookTypeBody;
import com.lanvitro.noenemy.network.bean.BookTypeList;
import com.lanvitro.noenemy.network.bean.EndBooks;
import com.lanvitro.noenemy.network.bean.Feedback;
import com.lanvitro.noenemy.network.bean.FindingBook;
import com.lanvitro.noenemy.network.bean.FindingHot;
import com.lanvitro.noenemy.network.bean.FindingList;
import com.lanvitro.noenemy.network.bean.HomeBook;
import com.lanvitro.noenemy.network.bean.HomeBooks;
import com.lanvitro.noenemy.network.bean.HomeList;
import com.lanvitro.noenemy.network.bean.HomeTop;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.network.bean.Thinking;
import com.lanvitro.noenemy.network.bean.TypeBook;
import com.lanvitro.noenemy.network.bean.TypeBookRoot;
import com.lanvitro.noenemy.network.bean.TypeData;
import com.lanvitro.noenemy.network.bean.TypeItem;
import com.lanvitro.noenemy.network.bean.TypeRoot;
import com.lanvitro.noenemy.network.bean.UpdateBook;
import com.lanvitro.noenemy.network.bean.UpdateRoot;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import app.holder.BookHolder;

/**
 * Stand-in for the catalogue behind the app's book servers: the books, categories, tags, ranks,
 * feedback types and sample shelves of books.json (beside this file), and the answers the
 * stand-in server computes from them for each request.
 */
final class BookData {
    /** Chapter addresses start here; ApiConfig.resolve maps the host to the stand-in. */
    static final String SECTION_API = "https://api.reader.example/chapter/";

    static final class Chapter {
        String title, text;
    }

    static final class Review {
        String user, text;
        int star;
    }

    static final class Book {
        String id, sex, name, author, cate, sub, intro, firstTime, lastTime;
        double score;
        int readers, writed;
        List<String> tags;
        Review review;
        List<Chapter> chapters;
    }

    static final class Category {
        String name;
        List<String> subs;
    }

    static final class Rank {
        String id, name, sort;
    }

    static final class Seed {
        String book;
        int chapter;
    }

    // books.json, key for key
    Map<String, List<Category>> categories;
    LinkedHashMap<String, List<String>> tags;
    List<Rank> ranks;
    Map<String, List<Feedback>> feedback;
    Map<String, List<Seed>> users;
    List<Book> books;
    /** The privacy-policy page (HTML) that /privacy and /policy answer with. */
    String privacy;

    /** What a request asks in: its parameters, the stand-in's own address and the script. */
    static final class Req {
        final Map<String, String> q;
        final String base;
        final boolean tw;

        Req(Map<String, String> q, String base) {
            this.q = q;
            this.base = base;
            this.tw = "zh_tw".equals(q.get("lang"));
        }

        String s(String key) {
            String v = q.get(key);
            return v == null ? "" : v;
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Text in the script the request asked for (the data is in Simplified). */
        String t(String text) {
            return tw ? toTraditional.transliterate(text) : text;
        }

        List<String> t(List<String> texts) {
            return texts.stream().map(this::t).collect(Collectors.toList());
        }

        String img(String key) {
            return base + "/cover/" + key + ".png";
        }
    }

    /** books.json, read from the project folder (the tests' working directory). */
    static BookData load() {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs", "server", "bookserver", "books.json"))) {
            return new Gson().fromJson(in, BookData.class);
        } catch (IOException e) {
            throw new IllegalStateException("books.json: " + e, e);
        }
    }

    /** Answers in Traditional characters; what the app sends is read in Simplified ones (BookHolder). */
    private static final Transliterator toTraditional = Transliterator.getInstance("Hans-Hant");

    // ---- queries ----

    Book book(String id) {
        for (Book b : books) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    /** "m" for 0, "f" for 1. */
    static String sex(String value) {
        return "1".equals(value) ? "f" : "m";
    }

    List<Book> ofSex(String sex) {
        return books.stream().filter(b -> b.sex.equals(sex)).collect(Collectors.toList());
    }

    /** renqi: most readers; haoshu: best score; wanben: finished books only; xinshu: newest. */
    static List<Book> sorted(List<Book> list, String sort) {
        Comparator<Book> byReaders = Comparator.comparingInt((Book b) -> b.readers).reversed();
        Comparator<Book> order;
        switch (sort == null ? "" : sort) {
            case "haoshu":
                order = Comparator.comparingDouble((Book b) -> b.score).reversed().thenComparing(byReaders);
                break;
            case "xinshu":
                order = Comparator.comparing((Book b) -> b.firstTime).reversed();
                break;
            case "wanben":
                list = list.stream().filter(b -> b.writed == 0).collect(Collectors.toList());
                order = byReaders;
                break;
            default:
                order = byReaders;
        }
        List<Book> out = new ArrayList<>(list);
        out.sort(order.thenComparing(b -> b.id));
        return out;
    }

    static <T> List<T> page(List<T> list, int offset, int size) {
        int from = Math.min(offset, list.size());
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** The characters of the book's chapters, as its word count. */
    static int textNo(Book b) {
        int n = 0;
        for (Chapter c : b.chapters) {
            n += c.text.replaceAll("\\s", "").length();
        }
        return n;
    }

    static String lastSection(Book b) {
        return b.chapters.get(b.chapters.size() - 1).title;
    }

    /** Tags of a gender's books, the most used first. */
    List<String> hotTags(String sex) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Book b : sorted(ofSex(sex), "renqi")) {
            for (String tag : b.tags) {
                count.merge(tag, 1, Integer::sum);
            }
        }
        List<String> out = new ArrayList<>(count.keySet());
        out.sort(Comparator.comparing((String t) -> -count.get(t)));
        return out;
    }

    // ---- beans ----

    static TypeBook typeBook(Book b, Req r) {
        TypeBook t = new TypeBook();
        t._id = b.id;
        t.bkName = r.t(b.name);
        t.bkAuthor = r.t(b.author);
        t.bkIntro = r.t(b.intro);
        t.bkImg = r.img(b.id);
        t.bkIndex = b.score;
        t.amount = b.readers;
        t.textNo = textNo(b);
        t.label = r.t(b.tags);
        return t;
    }

    static HomeBook homeBook(Book b, Req r, boolean review) {
        HomeBook h = new HomeBook();
        h._id = b.id;
        h.bkName = r.t(b.name);
        h.bkAuthor = r.t(b.author);
        h.bkIntro = r.t(b.intro);
        h.bkImg = r.img(b.id);
        h.larSort = r.t(b.cate);
        h.bkIndex = b.score;
        if (review && b.review != null) {
            h.reContent = r.t(b.review.text);
            h.reImg = r.img("u-" + b.review.user.hashCode());
            h.reStar = b.review.star;
        }
        return h;
    }

    static FindingBook findingBook(Book b, Req r) {
        FindingBook f = new FindingBook();
        f._id = b.id;
        f.bkName = r.t(b.name);
        f.bkAuthor = r.t(b.author);
        f.bkIntro = r.t(b.intro);
        f.bkImg = r.img(b.id);
        f.bkIndex = b.score;
        f.textNo = textNo(b);
        f.amount = b.readers;
        return f;
    }

    static NewUserBook userBook(Book b, Req r) {
        NewUserBook u = new NewUserBook();
        u._id = b.id;
        u.bkName = r.t(b.name);
        u.bkAuthor = r.t(b.author);
        u.bkIntro = r.t(b.intro);
        u.bkImg = r.img(b.id);
        u.amount = b.readers;
        u.textNo = textNo(b);
        u.bkIndex = (float) b.score;
        u.label = r.t(b.tags);
        u.writed = b.writed;
        u.larSort = r.t(b.cate);
        u.minSort = r.t(b.sub);
        u.lastSection = r.t(lastSection(b));
        u.lastChapter = u.lastSection;
        u.sectionNo = b.chapters.size();
        u.lastTime = b.lastTime;
        u.firstTime = b.firstTime;
        u.actor = b.sex;
        return u;
    }

    static TypeBookRoot typeBooks(List<Book> list, Req r) {
        TypeBookRoot root = new TypeBookRoot();
        root.books = list.stream().map(b -> typeBook(b, r)).collect(Collectors.toList());
        return root;
    }

    // ---- answers ----

    /** home/books: a gender's banner (best scored), hot list (most read) and readers' picks. */
    HomeBooks home(Req r) {
        List<Book> mine = sorted(ofSex(sex(r.s("gender"))), "renqi");
        HomeBooks home = new HomeBooks();
        home.data = new HomeList();
        home.data.banner = new ArrayList<>();
        for (Book b : page(sorted(mine, "haoshu"), 0, 3)) {
            HomeTop top = new HomeTop();
            top.tjImg = r.img("banner-" + b.id);
            top.url = b.id;
            home.data.banner.add(top);
        }
        home.data.hot = mine.stream().map(b -> homeBook(b, r, false)).collect(Collectors.toList());
        home.data.shuyou = mine.stream().filter(b -> b.review != null)
                .sorted(Comparator.comparingInt((Book b) -> -b.review.star))
                .map(b -> homeBook(b, r, true)).collect(Collectors.toList());
        return home;
    }

    /**
     * library/types: item 0 the gender's categories with images, items 1-4 tag groups (its most
     * used tags, then the 题材, 风格 and 人物 tags its books carry), item 5 the rank lists.
     */
    BookTypeList libraryTypes(Req r) {
        String sex = sex(r.s("gender"));
        List<BookType> items = new ArrayList<>();
        BookType cates = new BookType();
        cates.title = new ArrayList<>();
        for (Category c : categories.get(sex)) {
            BookTypeBody body = new BookTypeBody();
            body.tit = r.t(c.name);
            body.img = r.img("cate-" + sex + "-" + c.name.hashCode());
            cates.title.add(body);
        }
        items.add(cates);
        List<String> used = hotTags(sex);
        BookType hot = new BookType();
        hot.label = r.t(page(used, 0, 8));
        items.add(hot);
        for (List<String> group : tags.values()) {
            BookType type = new BookType();
            type.label = r.t(group.stream().filter(used::contains).collect(Collectors.toList()));
            items.add(type);
        }
        BookType rankType = new BookType();
        rankType.hotb = new ArrayList<>();
        for (Rank rank : ranks) {
            BookRankBody body = new BookRankBody();
            body.id = rank.id;
            body.tit = r.t(rank.name);
            body.img = r.img("rank-" + sex + "-" + rank.id);
            rankType.hotb.add(body);
        }
        items.add(rankType);
        BookTypeList list = new BookTypeList();
        list.data = items;
        return list;
    }

    /** category/books: a category's (and sub-category's) books of one gender, sorted, one page. */
    TypeBookRoot categoryBooks(Req r) {
        String sex = sex(r.s("sex"));
        String cate = BookHolder.toSimplified(r.s("cate"));
        String sub = BookHolder.toSimplified(r.s("sub"));
        List<Book> list = ofSex(sex).stream()
                .filter(b -> b.cate.equals(cate) && (sub.isEmpty() || b.sub.equals(sub)))
                .collect(Collectors.toList());
        return typeBooks(page(sorted(list, r.s("sort")), r.i("offset", 0), r.i("size", 20)), r);
    }

    /** category/types: every category with its sub-categories, per gender (always Simplified). */
    TypeRoot categoryTypes() {
        TypeRoot root = new TypeRoot();
        root.data = new TypeData();
        root.data.m = typeItems("m");
        root.data.f = typeItems("f");
        return root;
    }

    private List<TypeItem> typeItems(String sex) {
        List<TypeItem> items = new ArrayList<>();
        for (Category c : categories.get(sex)) {
            TypeItem item = new TypeItem();
            item.lar = c.name;
            item.min = new ArrayList<>(c.subs);
            items.add(item);
        }
        return items;
    }

    /** tag/books: the books of one gender carrying a tag, most read first, one page. */
    TypeBookRoot tagBooks(Req r) {
        String tag = BookHolder.toSimplified(r.s("tag"));
        List<Book> list = ofSex(sex(r.s("sex"))).stream().filter(b -> b.tags.contains(tag)).collect(Collectors.toList());
        return typeBooks(page(sorted(list, "renqi"), r.i("offset", 0), r.i("size", 20)), r);
    }

    /** rank/books: a gender's books in the order of the rank list; an unknown rank has none. */
    TypeBookRoot rankBooks(Req r) {
        String id = String.valueOf(r.i("rank", -1));
        for (Rank rank : ranks) {
            if (rank.id.equals(id)) {
                return typeBooks(sorted(ofSex(sex(r.s("sex"))), rank.sort), r);
            }
        }
        return typeBooks(new ArrayList<>(), r);
    }

    /** search/hot: a gender's most read titles, then its most used tags. */
    FindingHot hotWords(Req r) {
        String sex = sex(r.s("gender"));
        List<String> words = sorted(ofSex(sex), "renqi").stream().map(b -> b.name).collect(Collectors.toList());
        words.addAll(page(hotTags(sex), 0, 4));
        FindingHot hot = new FindingHot();
        hot.data = r.t(words);
        return hot;
    }

    private static boolean matches(Book b, String key) {
        return b.name.contains(key) || b.author.contains(key) || b.cate.contains(key) || b.sub.contains(key)
                || b.tags.contains(key);
    }

    /** search/books: the books whose title, author, category or tags hold the keyword. */
    FindingList search(Req r) {
        String key = BookHolder.toSimplified(r.s("keyword").trim());
        FindingList list = new FindingList();
        list.books = key.isEmpty() ? new ArrayList<>() : sorted(books, "renqi").stream()
                .filter(b -> matches(b, key)).map(b -> findingBook(b, r)).collect(Collectors.toList());
        return list;
    }

    /** search/thinking: titles, authors and tags that hold what was typed so far. */
    Thinking thinking(Req r) {
        String key = BookHolder.toSimplified(r.s("keyword").trim());
        Set<String> words = new LinkedHashSet<>();
        if (!key.isEmpty()) {
            for (Book b : sorted(books, "renqi")) {
                for (String w : words(b)) {
                    if (w.contains(key)) {
                        words.add(w);
                    }
                }
            }
        }
        Thinking thinking = new Thinking();
        thinking.data = r.t(page(new ArrayList<>(words), 0, 10));
        return thinking;
    }

    private static List<String> words(Book b) {
        List<String> words = new ArrayList<>();
        words.add(b.name);
        words.add(b.author);
        words.addAll(b.tags);
        return words;
    }

    /** book/end: picks for the end of a book, a gender's best scored. */
    EndBooks endBooks(Req r) {
        EndBooks end = new EndBooks();
        end.data = page(sorted(ofSex(sex(r.s("gender"))), "haoshu"), 0, 6).stream()
                .map(b -> homeBook(b, r, false)).collect(Collectors.toList());
        return end;
    }

    /** book/present: the book's details; an unknown id answers ok false. */
    BookPresent present(Req r) {
        Book b = book(r.s("id"));
        BookPresent present = new BookPresent();
        present.ok = b != null;
        present.msg = b == null ? r.t("没有这本书") : "";
        present.data = b == null ? null : userBook(b, r);
        return present;
    }

    /** book/chapters: each section's num unique across books (book id _ index). */
    RemoteChapterList chapterList(Req r) {
        Book b = book(r.s("id"));
        RemoteChapterList list = new RemoteChapterList();
        list.ok = b != null;
        list.msg = b == null ? "没有这本书" : "";
        if (b != null) {
            list.data = new RemoteChapterList.Data();
            list.data.sectionApi = SECTION_API;
            list.data.sections = new ArrayList<>();
            for (int i = 0; i < b.chapters.size(); i++) {
                list.data.sections.add(new RemoteChapter(b.id + "_" + (i + 1), b.chapters.get(i).title, null, 0, null, null));
            }
        }
        return list;
    }

    /** chapter/{num}: {chapter:{body}}; an unknown num has no chapter. */
    RemoteChapterContent chapter(String num) {
        int cut = num.lastIndexOf('_');
        Book b = cut < 0 ? null : book(num.substring(0, cut));
        int index = -1;
        try {
            index = Integer.parseInt(num.substring(cut + 1)) - 1;
        } catch (NumberFormatException ignored) {
        }
        RemoteChapterContent content = new RemoteChapterContent();
        if (b != null && index >= 0 && index < b.chapters.size()) {
            content.chapter = new RemoteChapterContent.Chapter();
            content.chapter.body = b.chapters.get(index).text;
        }
        return content;
    }

    /** shelf/updates: the latest chapter and times of each known book among the ids. */
    UpdateRoot updates(Req r) {
        UpdateRoot root = new UpdateRoot();
        root.data = new ArrayList<>();
        for (String id : r.s("ids").split(",")) {
            Book b = book(id.trim());
            if (b != null) {
                UpdateBook u = new UpdateBook();
                u._id = b.id;
                u.lastTime = b.lastTime;
                u.firstTime = b.firstTime;
                u.sectionNo = b.chapters.size();
                u.lastSection = lastSection(b);
                root.data.add(u);
            }
        }
        return root;
    }

    /** Adds a chapter at the end of a book, now, as a book update would. */
    void addChapter(String bookId, String title, String text) {
        Book b = book(bookId);
        Chapter c = new Chapter();
        c.title = title;
        c.text = text;
        b.chapters.add(c);
        b.lastTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
