package com.lanvitro.noenemy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lanvitro.noenemy.talk.TalkState;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.AdManager;
import app.ads.ActivityStack;
import app.book.DbHelper;
import app.holder.BookHolder;
import app.settings.LocaleUtils;
import app.settings.Prefs;
import app.signature.SignInterceptor;
import app.store.FileCache;
import app.store.OaidProvider;
import bookserver.BookServer;
import reader.ReadSettings;
import talk.StoragePaths;
import util.AppPaths;

/**
 * Base of the Robolectric tests: each test gets the app as a fresh install would (the statics that
 * outlive one test's application are reset to this one's) and the stand-in server running.
 */
public abstract class AppTestBase {

    @Before
    public void freshApp() throws Exception {
        Prefs.instance = null;
        set(ReadSettings.class, "instance", null);
        set(EventBus.class, "defaultInstance", null);
        DbHelper.instance = null;
        FileCache.instances.clear();
        OaidProvider.instance = null;
        String files = RootApp.context.getFilesDir().getAbsolutePath() + File.separator;
        StoragePaths.root = files;
        StoragePaths.cacheDir = files + "cache" + File.separator;
        StoragePaths.talkDir = files + "talk" + File.separator;
        AppPaths.bookCachePath = StoragePaths.cacheDir + "bookcache" + File.separator;
        LocaleUtils.language = "zh_tw";
        SignInterceptor.signatureInvalid = false;
        SignInterceptor.lastErrorTime = 0L;
        TalkState.isTalking = false;
        TalkState.text = null;
        TalkState.speed = 5;
        TalkState.synthesizeStarted = false;
        TalkState.sentences.clear();
        TalkState.skippedIndexes.clear();
        ActivityStack.getInstance().activities.clear();
        BookHolder.bookCache.clear();
        ui.ClickCallback.canClick = true;
        AdManager.active = false;
        AdManager.getInstance().interstitial = null;
        AdManager.getInstance().loading = false;
        BookServer.start();
    }

    @After
    public void stopServer() {
        BookServer.stop();
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main thread (what the server's answers and timers posted) until the condition holds;
     * fails after ten seconds.
     */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Runs the main thread for a while, drawing the screen as a device would. */
    protected static void settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View decor = activity.getWindow().getDecorView();
            if (decor.getWidth() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }
}
