/*
 * Serves as one shared callback object for many unrelated listener interfaces. Each method casts
 * the captured object b to the type it needs, and methods that back several uses pick a branch by
 * the int tag a. The longest path, a(File), parses a downloaded weight file into named float
 * tensors, renames keys through WeightModel aliases and builds a WeightModel. It then obtains a
 * rule file for each waiting ModelManager.a_2 entry and hands the model and file to the
 * privacysandbox a_2 callback. Other methods load chapter text, build chapter pages, filter a
 * chapter cache queue, update a rating dialog, react to an in-app review request, or forward to
 * view helpers.
 */
package androidx.core.view.inputmethod;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import analytics.Analytics;

import net.ellazo.ChapterLoader;

import com.facebook.appevents.ml.ModelManager;
import com.facebook.login.LoginClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.lanvitro.noenemy.book.bean.ChapterCache;
import com.lanvitro.noenemy.book.bean.RemoteChapter;
import com.lanvitro.noenemy.bookcontent.ChapterPageBuilder;
import com.lanvitro.noenemy.bookcontent.PageLoader;
import com.lanvitro.noenemy.bookcontent.view.OperateGuide;
import com.lanvitro.noenemy.ui.activity.MainActivity;
import com.lanvitro.noenemy.ui.content.ChapterPresenter;
import com.lanvitro.noenemy.ui.content.SuperActivity;
import com.lanvitro.noenemy.ui.content.SuperActivity$FinishCallback;
import com.lanvitro.noenemy.view.RatingView;

import app.dialog.BrightnessPanel;
import app.dialog.RateDialog;

import download.FileDownloader;

import events.EventDispatcher;

import functions.Mapper;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.ModelFiles;
import model.Tensor;
import model.WeightModel;

import org.json.JSONArray;
import org.json.JSONObject;

import queue.ChapterCacheQueue;

import reactive.ResultEmitter;
import reactive.ResultSource;
import reactive.StreamEmitter;
import reactive.StreamSource;

import review.ReviewCompleteListener;

import safety.CrashShield;

import store.ChapterStore;

import text.Encodings;

/**
 * Keeps no state beyond the tag and the captured object set at construction, so b must have the
 * type that the called method casts it to.
 */
public final class a_2 implements InputConnectionCompat.OnCommitContentListener, FileDownloader.Callback, LoginClient.c_2,
        AccessibilityViewCommand, CanvasCompat.CanvasOperation, ResultSource, StreamSource, BrightnessPanel.OperateHost,
        OnCompleteListener, OperateGuide.GuideListener, ChapterPresenter.Task2, RatingView.RatingListener,
        EventDispatcher.Listener, Mapper {
    /**
     * Selects the branch in apply, d and run; methods without a switch ignore it.
     */
    public final int a;
    /**
     * Holds the target the called method works on: a List of ModelManager.a_2 for a(File), and a
     * chapter, page loader, queue, dialog, activity or view for the others.
     */
    public final Object b;

    public a_2(Object o, int i) {
        a = i;
        b = o;
    }

    @Override
    public void a(File file) {
        // The captured entries are used only after a model has been built from the file.
        List slaves = (List) b;
        WeightModel shared = WeightModel.SHARED;
        // If CrashShield already marks ModelFiles as crashing, parsing is skipped and weights ends
        // up null.
        boolean crashing = CrashShield.isCrashing(ModelFiles.class);
        int dim = 0;
        HashMap weights;
        parse: {
            if (!crashing) {
                try {
                    InputStream stream = new FileInputStream(file);
                    // available() sizes the buffer for the whole file and readFully fills it;
                    // every later bound check compares against this count.
                    int available = stream.available();
                    DataInputStream dataStream = new DataInputStream(stream);
                    byte[] bytes = new byte[available];
                    dataStream.readFully(bytes);
                    dataStream.close();
                    // A little-endian int gives the length of a JSON header mapping each weight
                    // name to its shape; the float data of all weights follows the header.
                    if (available >= 4) {
                        ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, 4);
                        buffer.order(ByteOrder.LITTLE_ENDIAN);
                        int headerLength = buffer.getInt();
                        // offset now points at the first float after the header; a header length
                        // of 20 gives offset 24.
                        int offset = headerLength + 4;
                        // A file shorter than its declared header skips parsing and leaves weights
                        // null.
                        if (available >= offset) {
                            String header = new String(bytes, 4, headerLength, Encodings.DEFAULT);
                            JSONObject object = new JSONObject(header);
                            JSONArray array = object.names();
                            int length = array.length();
                            String[] names = new String[length];
                            int last = length - 1;
                            // An empty header leaves length 0, and the loop below then exits at
                            // once with an empty map.
                            if (last >= 0) {
                                int k = 0;
                                while (true) {
                                    int next = k + 1;
                                    names[k] = array.getString(k);
                                    if (next > last) {
                                        break;
                                    }
                                    k = next;
                                }
                            }
                            // Sorting fixes the order in which tensors are read, so the float
                            // blocks must appear in the file in ascending name order.
                            if (length > 1) {
                                Arrays.sort(names);
                            }
                            weights = new HashMap<>();
                            int position = 0;
                            // Each pass reads one tensor: its shape from the header, then count
                            // floats from offset. Leaving through break parse is the only way to
                            // keep the map.
                            while (true) {
                                if (position >= length) {
                                    break parse;
                                }
                                String name = names[position];
                                position++;
                                if (name == null) {
                                    continue;
                                }
                                JSONArray shapeArray = object.getJSONArray(name);
                                int rank = shapeArray.length();
                                int[] shape = new int[rank];
                                int lastDim = rank - 1;
                                // count is the product of the shape entries, and a rank-0 shape
                                // yields one float. For shape [2, 3], count is 6 and byteCount 24,
                                // so with offset 24 the tensor ends at 48.
                                int count = 1;
                                if (lastDim >= 0) {
                                    while (true) {
                                        // dim is declared outside both loops and reset to 0 after
                                        // each tensor, so each shape is read from its first entry.
                                        int nextDim = dim + 1;
                                        shape[dim] = shapeArray.getInt(dim);
                                        count *= shape[dim];
                                        if (nextDim > lastDim) {
                                            break;
                                        }
                                        dim = nextDim;
                                    }
                                } else {
                                    count = 1;
                                }
                                int byteCount = count * 4;
                                int end = offset + byteCount;
                                // If a tensor's data runs past the end of the file, this plain
                                // break falls through to weights = null, so a truncated file
                                // yields no model at all.
                                if (end > available) {
                                    break;
                                }
                                ByteBuffer dataBuffer = ByteBuffer.wrap(bytes, offset, byteCount);
                                dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
                                Tensor tensor = new Tensor(shape);
                                // Copies exactly count floats, read in little-endian order, into
                                // the tensor's data array.
                                dataBuffer.asFloatBuffer().get(tensor.data, 0, count);
                                weights.put(name, tensor);
                                dim = 0;
                                offset = end;
                            }
                        }
                    }
                } catch (Exception e) {
                } catch (Throwable e) {
                    // Throwables that are not Exceptions are reported to CrashShield against
                    // ModelFiles; either way weights becomes null.
                    CrashShield.handle(e, ModelFiles.class);
                }
            }
            // Reached on every path except break parse: the crashing flag, a short file, a
            // truncated tensor or a thrown exception.
            weights = null;
        }
        HashMap mapped;
        mapKeys: {
            unmappedKey: {
                // Keys are rewritten through WeightModel.keyAliases; names without an alias keep
                // their own name.
                if (weights != null) {
                    mapped = new HashMap<>();
                    Map<String, String> aliases;
                    if (!CrashShield.isCrashing(WeightModel.class)) {
                        try {
                            aliases = WeightModel.keyAliases;
                        } catch (Throwable e) {
                            CrashShield.handle(e, WeightModel.class);
                            aliases = null;
                        }
                    } else {
                        aliases = null;
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) weights.entrySet()) {
                        String key = (String) entry.getKey();
                        if (aliases.containsKey(entry.getKey())) {
                            key = aliases.get(entry.getKey());
                            // An alias whose value is null abandons the whole map, leaving mapped
                            // null so that no model is built.
                            if (key == null) {
                                break unmappedKey;
                            }
                        }
                        // If two names map to the same key, the entry the HashMap iteration visits
                        // last wins.
                        mapped.put(key, entry.getValue());
                    }
                    break mapKeys;
                }
            }
            mapped = null;
        }
        WeightModel weightModel;
        if (mapped == null) {
            weightModel = null;
        } else {
            weightModel = null;
            // An Exception from the constructor leaves weightModel null, so no rule files are
            // fetched.
            try {
                weightModel = new WeightModel(mapped, null);
            } catch (Exception e) {}
        }
        // The privacysandbox a_2 callback stores the model and the rule file on each entry and
        // then runs its hook.
        if (weightModel != null) {
            for (ModelManager.a_2 slave : (List<ModelManager.a_2>) slaves) {
                String fileName = android.support.v4.media.a_2.o(new StringBuilder().append(slave.a).append('_'), slave.d, "_rule");
                String ruleUrl = slave.c;
                androidx.privacysandbox.ads.adservices.java.internal.a_2 callback = new androidx.privacysandbox.ads.adservices.java.internal.a_2(slave,
                        weightModel);
                // The rule file is looked up in the ModelFiles directory under the name built
                // above.
                File ruleFile = new File(ModelFiles.getDirectory(), fileName);
                // A download starts only when a URL is given and no local copy exists. Otherwise
                // the callback runs at once with the local path, which may not exist when the URL
                // is null.
                if (ruleUrl != null && !ruleFile.exists()) {
                    new FileDownloader(ruleUrl, ruleFile, callback).execute(new String[0]);
                    continue;
                }
                callback.a(ruleFile);
            }
        }
    }

    @Override
    public Object apply(Object o) throws NoSuchAlgorithmException {
        // Tag 0 fetches content by the RemoteChapter's num; any other tag treats b as a
        // ChapterCache and fetches by its current URL.
        switch (a) {
            case 0:
                {
                    RemoteChapter chapter = (RemoteChapter) b;
                    return new ChapterLoader().getChapterContent(chapter.num);
                }
            default:
                {
                    ChapterCache chapter = (ChapterCache) b;
                    return new ChapterLoader().getChapterContent(chapter.getCurrentUrl());
                }
        }
    }

    @Override
    public void b(ResultEmitter emitter) {
        PageLoader loader = (PageLoader) b;
        // Builds from the chapter at the loader's current index in the activity's chapter list,
        // using the configured layout, and emits the built result as a single success.
        emitter.onSuccess(new ChapterPageBuilder(loader)
                .build((RemoteChapter) ((SuperActivity) loader.activity).getchapters().get(loader.curChapterIndex), loader.config.layout));
    }

    @Override
    public void c() {
        ((SuperActivity$FinishCallback) b).this$0.finish();
    }

    @Override
    public void d(StreamEmitter emitter) {
        // Tag 7 checks a single chapter; any other tag scans a ChapterCacheQueue.
        switch (a) {
            case 7:
                {
                    ChapterCache chapter = (ChapterCache) b;
                    if (!ChapterStore.isChapterCached(chapter)) {
                        emitter.onNext(chapter);
                    } else {
                        // An already stored chapter is reported as an error with the message
                        // localed, and onComplete is still called afterwards.
                        emitter.onError(new Exception("localed"));
                    }
                    emitter.onComplete();
                    return;
                }
            default:
                {
                    ChapterCacheQueue cacheQueue = (ChapterCacheQueue) b;
                    // Iterating over a copy lets cached chapters be removed from the live list
                    // during the scan.
                    Iterator iterator = new ArrayList<>(cacheQueue.chapters).iterator();
                    ChapterCache cache;
                    // Drops chapters that are already cached and emits the first one that is not
                    while (true) {
                        if (!iterator.hasNext()) {
                            cache = null;
                            break;
                        }
                        cache = (ChapterCache) iterator.next();
                        if (!ChapterStore.isChapterCached(cache)) {
                            break;
                        }
                        // Each removal is made while holding the queue's monitor.
                        synchronized (cacheQueue) {
                            cacheQueue.chapters.remove(cache);
                        }
                    }
                    // If every chapter was already cached, all of them have been removed and null
                    // is emitted.
                    emitter.onNext(cache);
                    return;
                }
        }
    }

    public void e(int i) {
        RateDialog rateDialog = (RateDialog) b;
        // Visibility 0 shows the action button and 8 hides the hint.
        rateDialog.actionButton.setVisibility(0);
        rateDialog.hintView.setVisibility(8);
        TextView button;
        int text;
        // A rating of 4 sets the rate-us text; any other value sets the feedback text.
        if (i == 4) {
            button = rateDialog.actionButton;
            text = com.wudiread.xssuper.R.string.rateus;
        } else {
            button = rateDialog.actionButton;
            text = com.wudiread.xssuper.R.string.feedbacktoday;
        }
        button.setText(text);
        // Marks the dialog as rated and stops any animation on the hint.
        rateDialog.rated = true;
        rateDialog.hintView.clearAnimation();
    }

    @Override
    public void onComplete(Task task) {
        MainActivity activity = (MainActivity) b;
        int flag = MainActivity.ratingDialogFlag;
        // A successful request supplies the ReviewInfo needed to launch the review flow, whose
        // completion goes to the shared ReviewCompleteListener.
        if (task.isSuccessful()) {
            ReviewInfo result = (ReviewInfo) task.getResult();
            activity.reviewManager.launchReviewFlow(activity, result).addOnCompleteListener(ReviewCompleteListener.INSTANCE);
        } else {
            // A failure is reported with the ReviewException error code. If the exception is not a
            // ReviewException, the cast throws and the exception message is reported instead.
            try {
                Analytics.reportEventWithParam("dialog_hp_result", "cs", "fail-" + ((ReviewException) task.getException()).getErrorCode());
            } catch (Exception e) {
                Analytics.reportEventWithParam("dialog_hp_result", "cs",
                        android.support.v4.media.a_2.s("fail-").append(task.getException().getMessage()).toString());
            }
        }
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat compat, int i, Bundle bundle) {
        return InputConnectionCompat.a((View) b, compat, i, bundle);
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) b, view, arguments);
    }

    @Override
    public void run(Canvas canvas) {
        // Tag 4 passes the canvas to the MaskableFrameLayout helper; any other tag passes it to
        // the NavigationView helper.
        switch (a) {
            case 4:
                MaskableFrameLayout.a((MaskableFrameLayout) b, canvas);
                return;
            default:
                NavigationView.a((NavigationView) b, canvas);
                return;
        }
    }
}
