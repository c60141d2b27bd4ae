/*
 * Pairs two captured objects, a and b, and reuses them for several callbacks. These are: finishing
 * a rule-file download for a model entry, deciding whether to enable an app feature, filling a
 * chapter cache queue, and adapting a pending value to a future. Each method casts a and b to the
 * types it needs, so the instance must be built with the pair that matches the method that will be
 * triggered.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.k_2;
import com.facebook.internal.s_2;
import com.lanvitro.noenemy.book.bean.ChapterCache;
import com.lanvitro.noenemy.book.bean.RemoteChapter;
import com.lanvitro.noenemy.bookcontent.cachechapter.CacheResult;

import download.FileDownloader;

import features.AppFeatures;
import features.FeatureSource;

import java.io.File;
import java.util.List;

import model.WeightModel;

import queue.ChapterCacheQueue;

import reactive.StreamEmitter;
import reactive.StreamSource;

import runtime.PendingValue;

import safety.CrashShield;

import settings.AppSettings;
import settings.UserSettings;

import store.ChapterStore;

public final class a_2 implements CallbackToFutureAdapter.Resolver, FeatureSource.Listener, FileDownloader.Callback, s_2.b_2, StreamSource {
    public final Object a;
    public final Object b;

    public a_2(Object o1, Object o2) {
        a = o1;
        b = o2;
    }

    @Override
    public void a(File file) {
        ModelManager.a_2 slave = (ModelManager.a_2) a;
        WeightModel weightModel = (WeightModel) b;
        // Both fields are set before the optional Runnable h runs, so it can read them; when h is
        // null the values are simply stored.
        slave.g = weightModel;
        slave.f = file;
        Runnable onReady = slave.h;
        if (onReady != null) {
            onReady.run();
        }
    }

    public void b() {
        k_2 fetchedSettings = (k_2) a;
        String appId = (String) b;
        AppFeatures appFeatures = AppFeatures.INSTANCE;
        if (!CrashShield.isCrashing(AppFeatures.class)) {
            try {
                boolean enabled = false;
                // The feature is enabled only when the fetched settings exist with flag h set and
                // the user's collection setting is enabled. A throwable from UserSettings leaves
                // enabled false.
                int i = fetchedSettings != null && fetchedSettings.h ? 1 : 0;
                AppSettings appSettings = AppSettings.INSTANCE;
                UserSettings userSettings = UserSettings.INSTANCE;
                if (!CrashShield.isCrashing(UserSettings.class)) {
                    try {
                        userSettings.initialize();
                        enabled = UserSettings.collectionSetting.isEnabled();
                    } catch (Throwable e) {
                        CrashShield.handle(e, UserSettings.class);
                    }
                }
                if (i != 0 && enabled) {
                    AppFeatures.INSTANCE.enable(appId);
                }
            } catch (Throwable e) {
                CrashShield.handle(e, AppFeatures.class);
            }
        }
    }

    @Override
    public void d(StreamEmitter emitter) {
        ChapterCacheQueue cacheQueue = (ChapterCacheQueue) a;
        CacheResult cacheResult = (CacheResult) b;
        List<RemoteChapter> list = ChapterStore.getChapters(cacheResult.bookId);
        if (list != null && !list.isEmpty()) {
            // Indices run from startIndex to endIndex inclusive and must lie inside the stored
            // chapter list; chapters already cached are not queued.
            for (int i = cacheResult.startIndex; i <= cacheResult.endIndex; i++) {
                ChapterCache chapterCache = new ChapterCache();
                chapterCache.setTitle(cacheResult.title);
                chapterCache.setId(cacheResult.bookId);
                chapterCache.setCurrent(list.get(i).getCurrIndex());
                chapterCache.setCurrentName(list.get(i).getDurChapterName());
                chapterCache.setCurrentUrl(list.get(i).num);
                if (!ChapterStore.isRemoteChapterCached(list.get(i))) {
                    cacheQueue.chapters.add(chapterCache);
                }
            }
        }
        // cacheCount counts the whole queue, so it includes chapters queued by earlier calls. A
        // missing or empty chapter list still emits the result with that count.
        cacheResult.cacheCount = cacheQueue.chapters.size();
        cacheResult.hasTasks = cacheResult.cacheCount > 0;
        emitter.onNext(cacheResult);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return CoroutineAdapterKt.a((PendingValue) a, b, completer);
    }
}
