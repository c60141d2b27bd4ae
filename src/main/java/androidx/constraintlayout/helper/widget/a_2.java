/*
 * Wraps one of many small tasks as a Runnable. The constructor stores an integer id and a target
 * object, and run() switches on the id, casts the target to the type that id expects, and performs
 * that task on whatever thread runs it. The branches for ids 2, 4, 5 and 6 first ask the crash
 * guard whether the owning class is marked as crashing and skip the work if so, and they hand any
 * throwable to that guard. The pairing of id and target type is the caller's contract, because a
 * target of another type makes the cast in run() throw ClassCastException.
 */
package androidx.constraintlayout.helper.widget;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.GraphRequest;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.c_2;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.i_2;
import com.facebook.internal.j;
import com.facebook.internal.w_2;
import com.facebook.login.DeviceAuthDialog;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.tp.adx.sdk.tracking.InnerTrackingManager;
import com.tp.adx.sdk.tracking.InnerTrackingManager$a;
import com.tp.adx.sdk.util.InnerLog;
import com.tradplus.ads.base.network.BaseHttpRequest;
import com.lanvitro.noenemy.base.BaseActivity;
import com.lanvitro.noenemy.bookcontent.ContentPage;
import com.lanvitro.noenemy.bookcontent.PageLoader;
import com.lanvitro.noenemy.bookcontent.anim.BaseAnimation;
import com.lanvitro.noenemy.bookcontent.cachechapter.ChapterLocalService;
import com.lanvitro.noenemy.talk.TalkState;
import com.lanvitro.noenemy.ui.activity.PermOneActivity;
import com.lanvitro.noenemy.ui.activity.PermTwoActivity;
import com.lanvitro.noenemy.ui.content.SuperActivity;
import com.wudiread.xssuper.R;

import shelf.BookShelf;

import request.TrackingRequest;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import sdk.SdkContext;

import indexing.IndexingManager;
import indexing.ViewIndexer;

import org.json.JSONArray;
import org.json.JSONObject;

import textpage.TextChar;
import textpage.TextLine;
import textpage.TextPage;

import viewscan.ViewRegistry;

public final class a_2 implements Runnable {
    /**
     * Selects the branch taken in run() and is fixed at construction.
     */
    public final int a;
    /**
     * Target of the task. Its required runtime type depends entirely on a.
     */
    public final Object b;

    /**
     * The arguments come as target, then id, which is the reverse of the field order.
     */
    public a_2(Object target, int id) {
      this.a = id;
      this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                Carousel.a((Carousel) this.b);
                return;
            case 1:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) this.b);
                return;
            case 2:
                FlushReason flushReason = (FlushReason) this.b;
                // A class already marked as crashing makes this branch return without flushing.
                // Otherwise a throwable from the flush goes to the guard instead of escaping
                // run().
                if (guard.CrashGuard.isCrashing(c_2.class)) {
                    return;
                }
                try {
                    c_2.d(flushReason);
                    return;
                } catch (Throwable th) {
                    guard.CrashGuard.handleThrowable(th, c_2.class);
                    return;
                }
            case 3:
                com.facebook.appevents.cloudbridge.a_2.a((GraphRequest) this.b);
                return;
            case 4:
                String appId = (String) this.b;
                if (guard.CrashGuard.isCrashing(IndexingManager.class)) {
                    return;
                }
                try {
                    // The extinfo array always holds five strings in this order: device model,
                    // identifier or empty string, the literal "0", the device flag as "1" or "0",
                    // and the locale as language_country.
                    Bundle bundle = new Bundle();
                    com.facebook.internal.a_2 identifiers = com.facebook.internal.a_2.c(SdkContext.getApplicationContext());
                    JSONArray jSONArray = new JSONArray();
                    String model = Build.MODEL;
                    if (model == null) {
                        model = "";
                    }
                    jSONArray.put(model);
                    // A missing identifiers object and a null b() result both become an empty
                    // string, so the array keeps its fixed position count.
                    jSONArray.put((identifiers == null ? null : identifiers.b()) != null ? identifiers.b() : "");
                    jSONArray.put("0");
                    jSONArray.put(events.ActivityUtils.hasDeviceFlag() ? "1" : "0");
                    // When w_2.w() yields no locale, the default locale is used. An English locale
                    // for the United States, for example, gives "en_US".
                    Locale locale = w_2.w();
                    if (locale == null) {
                        locale = Locale.getDefault();
                    }
                    jSONArray.put(locale.getLanguage() + '_' + locale.getCountry());
                    String extInfo = jSONArray.toString();
                    bundle.putString("device_session_id", IndexingManager.getDeviceSessionId());
                    bundle.putString("extinfo", extInfo);
                    GraphRequest.c_2 requestCompanion = GraphRequest.j;
                    // Locale.US keeps the formatting independent of the device locale. An appId of
                    // "123" gives the path "123/app_indexing_session".
                    String path = String.format(Locale.US, "%s/app_indexing_session", Arrays.copyOf(new Object[]{appId}, 1));
                    // The request is built and executed in place by c(), and b is the JSON body of
                    // the response, which may be null.
                    JSONObject json = requestCompanion.j(null, path, bundle, null).c().b;
                    AtomicBoolean atomicBoolean = IndexingManager.indexingEnabled;
                    // A null body or an absent key both count as disabled because of the false
                    // default.
                    atomicBoolean.set(json != null && json.optBoolean("is_app_indexing_enabled", false));
                    if (atomicBoolean.get()) {
                        ViewIndexer viewIndexer = IndexingManager.viewIndexer;
                        if (viewIndexer != null) {
                            viewIndexer.schedule();
                        }
                    } else {
                        // When indexing is disabled, the stored session id is cleared and the view
                        // indexer is not scheduled.
                        IndexingManager.deviceSessionId = null;
                    }
                    IndexingManager.isCheckingSession = false;
                    return;
                } catch (Throwable th2) {
                    guard.CrashGuard.handleThrowable(th2, IndexingManager.class);
                    return;
                }
            case 5:
                indexing.IndexingTask indexingTask = (indexing.IndexingTask) this.b;
                if (guard.CrashGuard.isCrashing(indexing.IndexingTask.class)) {
                    return;
                }
                try {
                    indexingTask.process();
                    return;
                } catch (Throwable th3) {
                    guard.CrashGuard.handleThrowable(th3, indexing.IndexingTask.class);
                    return;
                }
            case 6:
                viewscan.ViewScanner viewScanner = (viewscan.ViewScanner) this.b;
                if (guard.CrashGuard.isCrashing(viewscan.ViewScanner.class)) {
                    return;
                }
                try {
                    try {
                        // The root view and the activity both come from activityRef, and both are
                        // checked for null before scanning. If either one is gone, the branch does
                        // nothing.
                        View rootView = events.ActivityUtils.getRootView(viewScanner.activityRef.get());
                        Activity activity = viewScanner.activityRef.get();
                        if (rootView != null && activity != null) {
                        for (View view : viewscan.ViewTree.getChildViews(rootView)) {
                            // Views flagged as sensitive are never read. Of the rest, only text
                            // from 1 to 300 characters long is registered, so an empty label or a
                            // 301-character text is skipped.
                            if (!privacy.SensitiveViews.isSensitive(view)) {
                                String text = viewscan.ViewTree.getText(view);
                                if (text.length() > 0 && text.length() <= 300) {
                                    ViewRegistry.Companion registry = ViewRegistry.Companion;
                                    String localClassName = activity.getLocalClassName();
                                    registry.register(view, rootView, localClassName);
                                }
                            }
                        }
                        return;
                    }
                    return;
                    } catch (Exception unused) {
                        return;
                    }
                } catch (Throwable th4) {
                    guard.CrashGuard.handleThrowable(th4, viewscan.ViewScanner.class);
                    return;
                }
            case 7:
                i_2.g((i_2) this.b);
                return;
            case 8:
                j.a_2 callback = (j.a_2) this.b;
                callback.a();
                return;
            case 9:
                FetchedAppSettingsManager.a_2 settingsCallback = (FetchedAppSettingsManager.a_2) this.b;
                settingsCallback.onError();
                return;
            case 10:
                DeviceAuthDialog deviceAuthDialog = (DeviceAuthDialog) this.b;
                deviceAuthDialog.R();
                return;
            case 11:
                CarouselLayoutManager.a((CarouselLayoutManager) this.b);
                return;
            case 13:
                ((MaterialBackOrchestrator) this.b).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 14:
                request.BaseRequest baseRequest = (request.BaseRequest) this.b;
                try {
                    // The target must also be a TrackingRequest, because its payload is read
                    // through that cast.
                    baseRequest.send(((TrackingRequest) baseRequest).payload);
                    return;
                } catch (Throwable th5) {
                    // On failure the listener chain is unwrapped to the inner tracking listener,
                    // which receives code 2 and the throwable's message. If either listener is
                    // null, the failure is dropped after at most a log line.
                    String message = th5.getMessage();
                    if (baseRequest.listener != null) {
                        InnerLog.d("request start error");
                        InnerTrackingManager.InnerTrackingListener listener = ((InnerTrackingManager$a) baseRequest.listener).val$a;
                        if (listener != null) {
                            listener.onFailed(2, message);
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 15:
                BaseHttpRequest.a((BaseHttpRequest) this.b);
                return;
            case 16:
                BaseActivity baseActivity = (BaseActivity) this.b;
                // The four placer containers are initialised in a fixed order.
                baseActivity.initPlacer(R.id.placer);
                baseActivity.initPlacer(R.id.placer2);
                baseActivity.initPlacer(R.id.placer3);
                baseActivity.initPlacer(R.id.placer4);
                return;
            case 17:
                ContentPage contentPage = (ContentPage) this.b;
                // A page without a loader ignores the long press entirely.
                if (contentPage.pageLoader == null) {
                    return;
                }
                contentPage.performLongClick();
                // The long click is always performed. Text selection starts only if both touch
                // coordinates are positive, so a touch at x 0 or y 0 skips selection.
                if (contentPage.touchX <= 0 || contentPage.touchY <= 0) {
                    return;
                }
                contentPage.selecting = true;
                PageLoader pageLoader = contentPage.pageLoader;
                float touchX = contentPage.touchX;
                float touchY = contentPage.touchY;
                TextChar selected = null;
                // The character is looked up on the current chapter's page at curPageIndex. A
                // missing page or a null line list leaves selected null.
                TextPage textPage = pageLoader.currentChapter().pages.getPage(pageLoader.curPageIndex);
                if (textPage != null) {
                    List<TextLine> lines = textPage.lines;
                    if (lines != null) {
                        // find the character under the touch point, line by line
                        search:
                        for (TextLine line : lines) {
                            // Lines without a character list are skipped rather than treated as a
                            // miss.
                            if (line.chars == null) {
                                continue;
                            }
                            for (TextChar textChar : line.chars) {
                                Point point = textChar.topLeft;
                                Point point2 = textChar.bottomRight;
                                // Lines are scanned top to bottom; a char whose bottom edge lies
                                // above the touch sends the search to the next line, so only the
                                // line containing the touch height is matched on x.
                                if (point2 != null && touchY > point2.y) {
                                    continue search;
                                }
                                // The x test is inclusive at both edges. For a char spanning x 10
                                // to 20 with bottom y 50, a touch at (15, 40) selects it, while a
                                // touch at (15, 60) moves on to the next line.
                                if (point != null && point2 != null && touchX >= point.x && touchX <= point2.x) {
                                    selected = textChar;
                                    break search;
                                }
                            }
                        }
                    }
                }
                // Both selection ends point at the same character, or both are null when nothing
                // was hit.
                contentPage.firstSelected = selected;
                contentPage.lastSelected = selected;
                contentPage.selectMode = ContentPage.SelectMode.PressSelectText;
                BaseAnimation animation = ((reader.PageListener) contentPage.pageListener).activity.readcontent.pageAnimation;
                return;
            case 18:
                ChapterLocalService chapterLocalService = (ChapterLocalService) this.b;
                // An empty task map stops the service. If downloading is not allowed, the tasks
                // stay queued untouched.
                if (chapterLocalService.tasks.size() == 0) {
                    chapterLocalService.finishService();
                    return;
                } else if (!chapterLocalService.canDownload()) {
                    return;
                } else {
                    // Tasks are checked in index order, and the loop returns after starting the
                    // first one not yet started. Each run therefore starts at most one download.
                    for (int index = 0; index < chapterLocalService.tasks.size(); index++) {
                        download.ChapterTask chapterTask = chapterLocalService.tasks.valueAt(index);
                        if (!chapterTask.isStarted()) {
                            chapterTask.start(chapterLocalService.taskListener);
                            return;
                        }
                    }
                    return;
                }
            case 19:
                TalkState talkState = (TalkState) this.b;
                // The static speaking flag is raised before the engine check, so it is set even
                // when speech is then abandoned.
                TalkState.speaking = true;
                // The current sentence's length is removed from the remaining count. With 100
                // remaining and a 12-character sentence, 88 remain.
                talkState.remainingLength -= TalkState.sentences.get(talkState.index).length();
                // subList returns a view from index to the end. With five bags and index 2, the
                // pending bags are those at positions 2, 3 and 4.
                talkState.pendingBags = talkState.bags.subList(talkState.index, talkState.bags.size());
                // If the engine check fails, nothing is spoken and the listener, cast to
                // TalkCallback, is told the talk finished.
                if (!talkState.checkEngine(TalkState.engineConfig)) {
                    TalkState.Listener talkListener = talkState.listener;
                    if (talkListener != null) {
                        ((com.lanvitro.noenemy.talk.TalkCallback) talkListener).onFinished();
                        return;
                    }
                    return;
                }
                // State is reset before the pending bags are handed to the synthesizer as one
                // batch.
                talkState.reset();
                talkState.synthesizer.batchSpeak(talkState.pendingBags);
                return;
            case 20:
                Service talkService = ((com.lanvitro.noenemy.talk.TalkCallback) this.b).service;
                // The end of a talk is announced as a broadcast with no extras, sent from the
                // callback's service.
                talkService.sendBroadcast(new Intent("action_talk_over"));
                return;
            case 21:
                PermOneActivity permOneActivity = (PermOneActivity) this.b;
                // The intent opens PermTwoActivity from PermOneActivity, with two flags added
                // before it starts.
                Intent intent = new Intent(permOneActivity, PermTwoActivity.class);
                intent.addFlags(268435456);
                intent.addFlags(65536);
                permOneActivity.startActivity(intent);
                return;
            case 22:
                PageLoader superLoader = ((SuperActivity) this.b).pageLoader;
                // Without a loader, the reload request is dropped.
                if (superLoader != null) {
                    superLoader.reload();
                    return;
                }
                return;
            default:
                // Any id not handled above lands here. The book's reading records are deleted by
                // id, the book is saved to the shelf, its cache is removed by id, and only then is
                // onRemoved called.
                com.lanvitro.noenemy.ui.content.BookActions bookActions = (com.lanvitro.noenemy.ui.content.BookActions) this.b;
                records.ReadRecords.delete(bookActions.book._id);
                BookShelf.saveBook(bookActions.book);
                BookShelf.removeCache(bookActions.book._id);
                bookActions.onRemoved();
                return;
        }
    }
}
