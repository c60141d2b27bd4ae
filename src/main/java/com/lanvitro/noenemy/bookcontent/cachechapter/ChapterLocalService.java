/*
 * Runs chapter downloads as a foreground service that is driven by intents sent to onStartCommand.
 * CHAPTERAPPEND queues a CacheResult range, CHAPTERDELETE cancels the task whose range has a given
 * link, and CHAPTERING broadcasts the ranges still held. Tasks are kept in the tasks SparseArray
 * and run one at a time. runNextTask starts the first unstarted task only when none is running,
 * and onTaskFinish removes a finished task, broadcasts its range and schedules runNextTask a
 * second later on the main thread. The service stops through finishService when the queue empties,
 * an intent has no action, or the notification's remove-all button is pressed; onDestroy then
 * cancels whatever is left.
 */
package com.lanvitro.noenemy.bookcontent.cachechapter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import analytics.Analytics;

import cachetask.CacheTask;
import cachetask.ChapterCacheTask;

import com.lanvitro.noenemy.book.bean.ChapterCache;
import com.wudiread.xssuper.R;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChapterLocalService extends Service {
    /**
     * Receives the notification's DELETECHAPTER broadcast; it is null until onCreate registers it
     * and again after onDestroy unregisters it.
     */
    public ButtonReceiver buttonReceiver;
    /**
     * Single-thread pool created in onCreate and shut down in onDestroy; scheduler wraps it for
     * RxJava.
     */
    public ExecutorService executor;
    public Scheduler scheduler;
    /**
     * Pre-incremented for each new task, so the first task gets 1, the next 2, and so on.
     */
    public int taskCounter = 0;
    public long lastTime;
    /**
     * Bound to the main looper, so runNextTask posted through it runs on the main thread whichever
     * thread finished the task.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so it is shared across instances: set in onCreate and cleared in onDestroy after the
     * held tasks are cancelled.
     */
    public static boolean running = false;

    /**
     * Tasks held by the service; onStartCommand refuses a new range that equals, by
     * CacheResult.equals, one already held here.
     */
    public final SparseArray<CacheTask> tasks = new SparseArray<>();

    /**
     * An ended task leaves tasks and the next one follows.
     */
    public void onTaskFinish(CacheTask task) {
        // After onDestroy the tasks go with the service.
        int index = tasks.indexOfValue(task);
        // A task that is no longer held returns at once, so a second finish for the same task
        // neither broadcasts nor schedules another run.
        if (!running || index < 0) {
            return;
        }
        tasks.removeAt(index);
        broadcastDelete(this, task.getCacheResult());
    }

    /**
     * Starts the next task that has not started, so downloads run one at a time; with no tasks
     * left the service ends.
     */
    public void runNextTask() {
        // An empty queue ends the service; while a task is running nothing starts, and that task's
        // own finish calls this again.
        if (tasks.size() == 0) {
            finishService();
            return;
        } else if (!isIdle()) {
            return;
        }
        // valueAt walks the SparseArray in ascending key order, so the unstarted task with the
        // smallest key is the one started.
        for (int index = 0; index < tasks.size(); index++) {
            CacheTask task = tasks.valueAt(index);
            if (!task.isStarted()) {
                task.start();
                // Returning after the first start keeps downloads one at a time; the task's end
                // posts this again.
                return;
            }
        }
    }

    /**
     * Sends the delete broadcast for this range at once, then runs the next task on the main
     * thread 1000 ms later.
     */
    public static void broadcastDelete(ChapterLocalService service, CacheResult begin) {
        // This is sent as a broadcast, so it reaches receivers and not this service's
        // onStartCommand, even though CHAPTERDELETE is also one of its command actions.
        Intent intent = new Intent("CHAPTERDELETE");
        intent.putExtra("CHAPTERBEGIN", begin);
        service.sendBroadcast(intent);
        service.mainHandler.postDelayed(service::runNextTask, 1000L);
    }

    /**
     * Rebuilds the foreground notification with the book title and download percentage; calling
     * startForeground with the id used in onCreate replaces that notification. A null book or
     * result leaves the current one shown.
     */
    public final synchronized void updateNotification(ChapterCache chapterCache, CacheResult cacheResult) {
        if (chapterCache == null || cacheResult == null) {
            return;
        }
        // Share of the range done: with start 0, end 200 and finished 25 this is 25 / 200 * 100 =
        // 12.5, shown as "12.50%" by the 0.00 pattern.
        float progress = ((cacheResult.finished) / (float) (cacheResult.end - cacheResult.start)) * 100;
        DecimalFormat format = new DecimalFormat("0.00");
        String p = format.format(progress);

        // A missing title gives a single space; otherwise the title is wrapped in 《 》.
        String title = chapterCache.getTitle() == null ? " " : "《" + chapterCache.getTitle() + "》";
        String process = p + "%";
        RemoteViews remoteViews = new RemoteViews(this.getPackageName(), R.layout.cachechapter_notification);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // there; older versions take FLAG_UPDATE_CURRENT alone.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = flags | PendingIntent.FLAG_IMMUTABLE;
        }
        remoteViews.setTextViewText(R.id.currentProgress, title);
        remoteViews.setTextViewText(R.id.progress, process);
        // The remove-all button sends DELETECHAPTER, which ButtonReceiver turns into
        // finishService.
        remoteViews.setOnClickPendingIntent(R.id.removeall, PendingIntent.getBroadcast(this, 1, new Intent("DELETECHAPTER"), flags));

        Notification notification = new NotificationCompat.Builder(this, "CHANNELCHAPTER")
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.mipmap.ic_lun_ntf)

                .setSound(null)
                .setVibrate(null)
                .setCustomBigContentView(remoteViews)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .build();
        startForeground(100111, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so onTaskFinish accepts finishes from here on.
        running = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel the download notifications are posted on.
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "CHANNELCHAPTER", getString(R.string.saventhistitle), NotificationManager.IMPORTANCE_LOW));
        }
        // The service enters the foreground at once with a generic notification;
        // updateNotification later swaps in the progress view under the same id 100111.
        startForeground(100111, new NotificationCompat.Builder(this, "CHANNELCHAPTER")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setOngoing(false)
                .setContentTitle(getString(R.string.savenotifititle))
                .setContentText(getString(R.string.savenotifidesc))
                .build());
        executor = Executors.newFixedThreadPool(1);
        scheduler = new ExecutorScheduler(executor, false);
        // The null check keeps this instance from registering the receiver twice.
        if (buttonReceiver == null) {
            buttonReceiver = new ButtonReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("DELETECHAPTER");
            // The export flag is given only where the platform supports it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(buttonReceiver, filter, RECEIVER_EXPORTED); else registerReceiver(buttonReceiver, filter);
        }
    }

    public class ButtonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the remove-all action is handled: it is reported to analytics and then the
            // whole service stops, cancelling every held task.
            if ("DELETECHAPTER".equals(intent.getAction())) {
                Analytics.reportEventWithParam("nobar_down_click", "cs", "close");
                finishService();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered and cleared first, so no further DELETECHAPTER reaches this instance.
        if (buttonReceiver != null) {
            unregisterReceiver(buttonReceiver);
            buttonReceiver = null;
        }
        int size = this.tasks.size();
        // Counts down from the last index, cancelling every task still held.
        while (--size >= 0) {
            this.tasks.valueAt(size).cancel();
        }
        running = false;
        // shutdown lets work already submitted finish but accepts no new jobs.
        executor.shutdown();
        // Passing true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound; callers reach it through start intents and broadcasts.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is not processed at all.
        if (intent != null) {
            String action = intent.getAction();
            // An intent with no action is treated as a request to stop.
            if (action == null) {
                finishService();
            } else switch (action) {
                case "CHAPTERAPPEND": {

                    CacheResult result = intent.getParcelableExtra("CHAPTERBEGIN");
                    // A missing extra is ignored, and a range equal to one already held is
                    // dropped, so sending the same CHAPTERAPPEND twice yields one task.
                    if (result != null) {
                        synchronized (this) {
                            boolean has = false;
                            synchronized (this) {
                                for (int i = tasks.size() - 1; i >= 0; i--) {
                                    if (tasks.valueAt(i).getCacheResult().equals(result)) {
                                        has = true;
                                        break;
                                    }
                                }
                            }
                            if (!has) {
                                // The task is built with this service and the next counter value;
                                // the same range is passed for both of its range arguments.
                                new ChapterCacheTask(this, ++taskCounter, result, result);
                            }
                        }
                    }
                    break;
                }
                case "CHAPTERDELETE": {

                    // Without a link nothing is cancelled.
                    String link = intent.getStringExtra("CHAPTERLINK");
                    if (link == null) {
                        break;
                    }
                    // Scans from the highest index and stops at the first task whose range has
                    // this link, so only one task is cancelled even if several share it.
                    for (int i = tasks.size() - 1; i >= 0; i--) {
                        CacheTask task = tasks.valueAt(i);
                        CacheResult result1 = task.getCacheResult();
                        if (result1 != null && TextUtils.equals(link, result1.link)) {
                            task.cancel();
                            break;
                        }
                    }
                    break;
                }
                case "CHAPTERING": {

                    // Ranges are gathered from the highest index down, skipping tasks without one;
                    // with none gathered, no broadcast is sent.
                    ArrayList<CacheResult> arrayList = new ArrayList<>();
                    for (int i = tasks.size() - 1; i >= 0; i--) {
                        CacheResult result1 = tasks.valueAt(i).getCacheResult();
                        if (result1 != null) {
                            arrayList.add(result1);
                        }
                    }
                    if (!arrayList.isEmpty()) {
                        Intent chapteringIntent = new Intent("CHAPTERING");
                        chapteringIntent.putParcelableArrayListExtra("CHAPTERSBEGIN", arrayList);
                        sendBroadcast(chapteringIntent);
                    }
                }
            }
        }
        // The inherited return value keeps Service's default restart behaviour.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Any running task makes the service busy. Example: with three tasks held and one running,
     * busyCount is 1 and the result is false; with none running it is true.
     */
    public final boolean isIdle() {
        int busyCount = 0;
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (tasks.valueAt(i).isRunning()) {
                busyCount++;
            }
        }
        return busyCount >= 1 ? false : true;
    }

    /**
     * The broadcast goes out before stopSelf, so listeners hear that the downloads ended; stopSelf
     * then leads to onDestroy.
     */
    public final void finishService() {
        sendBroadcast(new Intent("CHAPTERFINISH"));
        ChapterLocalService.this.stopSelf();
    }

}
