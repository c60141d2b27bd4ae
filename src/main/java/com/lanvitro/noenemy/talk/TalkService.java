/*
 * Runs a started Android service that controls spoken reading of a book. Callers send actions
 * through the static helpers, and onStartCommand applies them to the player in talkPlayer, the
 * sleep timer and the notification. Two one-second loops on a main-thread Handler share the paused
 * flag: timerTick counts toward a chosen stop time, and preloadTick sends one preload broadcast
 * after 30 s of playback. updateNotification rebuilds the foreground notification for currentBook
 * after each change. Its pause button returns through OperateReceiver, and media keys arrive over
 * EventBus. onCreate registers both listeners and onDestroy undoes them.
 */
package com.lanvitro.noenemy.talk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RemoteViews;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import analytics.Analytics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.ui.content.SuperActivity;
import com.wudiread.xssuper.R;

import talk.MediaKeyEvent;
import talk.TalkAction;

import reader.ReadSettings;

import app.settings.Prefs;

import app.ads.DisplayUtils;
import app.ads.ThreadUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalkService extends Service {
    public RemoteViews notificationViews;
    /**
     * -1 means no sleep timer. Otherwise it holds the chosen duration in milliseconds, the same
     * value as timerLimit, and the remaining time is this value minus elapsedMillis.
     */
    public Long timerEndTime = -1L;
    public ReadSettings ttsSettings = ReadSettings.getInstance();
    /**
     * Both tick loops read this flag and skip counting while it is true. The notification also
     * reads it to show the play icon and the paused text.
     */
    public boolean paused;
    public OperateReceiver operateReceiver;
    /**
     * Bound to the main looper, so both tick loops and their broadcasts run on the main thread.
     * onDestroy sets it to null after clearing its queue.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds of unpaused time counted by timerTick, reset to 0 whenever a timer is set.
     */
    public int elapsedMillis;
    /**
     * Set by setTimer before timerTick is first posted. timerTick unboxes it, so the loop relies
     * on that order.
     */
    public Long timerLimit;

    /**
     * Read only when non-null. Commands that need it are skipped without it, and setPaused then
     * leaves the paused flag unchanged.
     */
    public TalkState talkPlayer;
    /**
     * Null until action_starttts delivers a book, and updateNotification does nothing while it is
     * null.
     */
    public NewUserBook currentBook;
    public int preloadElapsed;
    /**
     * 30000 ms is reached after 30 unpaused ticks of preloadTick.
     */
    public Long preloadLimit = 30000L;

    public final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            // Re-posting first keeps the loop alive while paused, when the tick only returns. The
            // stop branch below then cancels this queued next run.
            handler.postDelayed(this, 1000);
            if (paused) {
                return;
            }
            // Each tick sends the remaining time. For example, with a 600000 ms timer after 125
            // counted ticks, elapsedMillis is 125000 and the extra is "07:55".
            elapsedMillis += 1000;
            Intent intent = new Intent("action_talk_timeover");
            intent.putExtra("extra_talk_timeover", formatRemainingTime());
            intent.putExtra("tts_current_time", timerEndTime);
            sendBroadcast(intent);
            updateNotification(currentBook);
            // At the limit the sleep timer ends: the loop stops, ReadSettings marks speech as
            // stopped and action_talk_exit is broadcast once.
            if (elapsedMillis >= timerLimit) {
                handler.removeCallbacks(timerTick);
                ttsSettings.setTtsStopped(true);
                sendBroadcast(new Intent("action_talk_exit"));
            }
        }
    };


    public final Runnable preloadTick = new Runnable() {
        @Override
        public void run() {
            // Uses the same re-post-first pattern as timerTick, so paused time does not count
            // toward the limit.
            handler.postDelayed(this, 1000);
            if (paused) {
                return;
            }
            preloadElapsed += 1000;
            // Fires action_preload_data once and stops. setPaused(false) and action_starttts
            // restart it from zero.
            if (preloadElapsed >= preloadLimit) {
                handler.removeCallbacks(preloadTick);
                Intent intent = new Intent("action_preload_data");
                sendBroadcast(intent);
            }
        }
    };

    public static final int DEFAULT_TYPE = 0;

    public TalkService() {
    }

    /**
     * Stores the voice number in ReadSettings, and also in Prefs under TYPESOUND with a
     * synchronous commit. Only then does the service receive action_talk_update with the voice and
     * talk type.
     */
    public static void startTalkUpdate(Context context, int ttsname, String talk_type) {
        Intent starter = new Intent(context, TalkService.class);
        starter.setAction("action_talk_update");
        starter.putExtra("extra_ttsname", ttsname);
        starter.putExtra("extra_talk_type", talk_type);
        ReadSettings.getInstance().voice = ttsname;
        Prefs prefs = Prefs.getInstance();
        prefs.editor.putInt("TYPESOUND", ttsname);
        prefs.editor.commit();
        context.startService(starter);
    }


    /**
     * Returns an empty string when no timer is set, otherwise minutes:seconds of remaining time.
     * Minutes from 1 to 9 get a leading zero but zero minutes do not: 475000 ms left gives
     * "07:55", 5000 ms gives "0:05", and 720000 ms gives "12:00".
     */
    public final String formatRemainingTime() {
        if (timerEndTime == -1L) {
            return "";
        } else {
            long currentTime = timerEndTime - elapsedMillis;
            long seconds = (currentTime / 1000) % 60;
            long minutes = (currentTime / 1000) / 60;
            String timeStr;
            if (minutes < 10 && minutes > 0) {
                timeStr = "0" + minutes;
            } else {
                timeStr = String.valueOf(minutes);
            }
            timeStr += ":";
            if (seconds < 10) {
                timeStr += "0" + seconds;
            } else {
                timeStr += seconds;
            }
            return timeStr;
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is returned.
        return null;
    }

    /**
     * Pauses or resumes the synthesizer and records the state in TalkState.synthesizeStarted. With
     * no player it returns before changing anything, so the flag, the notification and the
     * broadcast stay as they were.
     */
    public void setPaused(boolean pause) {
        TalkState player = talkPlayer;
        if (player == null) {
            return;
        }
        paused = pause;
        if (paused) {
            player.synthesizer.pause();
            TalkState.synthesizeStarted = false;
        } else {
            player.synthesizer.resume();
            TalkState.synthesizeStarted = true;
            // Resuming restarts the 30 s preload count from zero.
            preloadElapsed = 0;
            handler.removeCallbacks(preloadTick);//全局定时器不需要重复
            handler.postDelayed(preloadTick, 1000);
        }
        updateNotification(currentBook);
        // Broadcasts the requested state in extra_ttspause.
        Intent intent = new Intent("action_talk_notifi_up");
        intent.putExtra("extra_ttspause", pause);
        sendBroadcast(intent);
    }


    /**
     * Rebuilds the whole notification for book, and a null book returns at once. The notification
     * is posted only from Glide's callback once the cover bitmap is ready, so if the image never
     * loads, this update is not shown.
     */
    public final synchronized void updateNotification(NewUserBook book) {
        if (book == null) {
            return;
        }
        Intent targetIntent = new Intent(this, SuperActivity.class);
        targetIntent.putExtra("NOTIFICATION_FROM", true);
        PendingIntent contentIntent;
        // API 31 and later require a mutability flag on a PendingIntent. FLAG_UPDATE_CURRENT
        // replaces the extras of the existing intent with request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            contentIntent = PendingIntent.getActivity(this, 0, targetIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        else
            contentIntent = PendingIntent.getActivity(this, 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String talkDoing = paused ? getString(R.string.talkstaynotifi) : getString(R.string.talkdoingnotifi);
        String talkTitle = book.bkName;
        String talkTime = formatRemainingTime();
        // Fresh views are built each time and stored in notificationViews. The Glide callback
        // reads that field when it fires, so a later update may have replaced the views by then.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.talk_notifi);
        setViewText(remoteViews, R.id.talkTitle, talkTitle);
        setViewText(remoteViews, R.id.talkcontent, talkDoing);
        setViewText(remoteViews, R.id.talktime, talkTime);
        notificationViews = remoteViews;
        // The button shows play while paused and pause while playing.
        notificationViews.setImageViewResource(R.id.pause, paused ? R.mipmap.ic_talk_smallplay : R.mipmap.ic_talk_smallpause);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, "ttsnow")
                        .setWhen(System.currentTimeMillis())
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSmallIcon(R.mipmap.ic_lun_ntf)
                        .setSound(null)
                        .setVibrate(null)
                        .setContent(notificationViews)
                        .setCustomContentView(notificationViews)
                        .setCustomBigContentView(notificationViews)
                        .setContentIntent(contentIntent);
        Intent intent = new Intent("action_notifi_pause");
        // OperateReceiver acts only when click_button is 1000, so keep both values in step.
        intent.putExtra("click_button", 1000);
        PendingIntent pausePendingIntent;
        // Request code 1000 keeps this broadcast PendingIntent separate from the content one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pausePendingIntent = PendingIntent.getBroadcast(this, 1000, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        else
            pausePendingIntent = PendingIntent.getBroadcast(this, 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationViews.setOnClickPendingIntent(R.id.pause, pausePendingIntent);
        // The cover is center-cropped with 4 dp rounded corners before it is set.
        Glide.with(this).asBitmap().transform(
                new CenterCrop(),
                new RoundedCorners(DisplayUtils.dpToPx(4))
        ).load(book.bkImg).into(new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                Bitmap bitmap = (Bitmap) resource;
                notificationViews.setImageViewBitmap(R.id.talkcover, bitmap);
                // Uses the same id 10000 as the placeholder from onCreate, so it replaces that
                // notification and keeps the service in the foreground.
                startForeground(10000, builder.build());
            }
        });
    }


    public final void setViewText(RemoteViews remoteViews, @IdRes int resId, String content) {
        remoteViews.setTextViewText(resId, content);
    }

    /**
     * Registered in onCreate for action_notifi_pause and unregistered in onDestroy.
     */
    public class OperateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_notifi_pause".equals(intent.getAction())) {
                int click = intent.getIntExtra("click_button", 0);
                if (click == 1000) {
                    // setPaused applies the toggled value, which also refreshes the notification
                    // and broadcasts the state; with no player it keeps the old one.
                    setPaused(!paused);
                    updateNotification(currentBook);
                    // Logged after the toggle, so the parameter names the state now in effect.
                    Analytics.reportEventWithParam("nobar_radio_click", "cs", paused ? "pause" : "play");
                }
            }
        }
    }

    /**
     * A null context is ignored. Otherwise action_ttspause reaches setPaused with the given value.
     */
    public static void sendPauseRequest(Context context, boolean pauseTTS) {
        if (context == null) {
            return;
        }
        Intent starter = new Intent(context, TalkService.class);
        starter.setAction("action_ttspause");
        starter.putExtra("extra_ttspause", pauseTTS);
        context.startService(starter);
    }

    /**
     * The value is a duration in milliseconds. -1 cancels the timer, and a missing extra also
     * reads as -1.
     */
    public static void sendTimerRequest(Context context, long user_select_time) {
        Intent starter = new Intent(context, TalkService.class);
        starter.setAction("action_ttstimer");
        starter.putExtra("extra_talk_seletime", user_select_time);
        context.startService(starter);
    }

    /**
     * -1 cancels the loop and refreshes the notification so its time text becomes empty. Any other
     * value restarts counting from zero, and removing the callback first keeps only one timerTick
     * loop.
     */
    public void setTimer(Long user_select_time) {
        timerEndTime = user_select_time;
        if (timerEndTime == -1) {
            updateNotification(currentBook);
            handler.removeCallbacks(timerTick);
        } else {
            elapsedMillis = 0;
            timerLimit = user_select_time;
            handler.removeCallbacks(timerTick);
            handler.postDelayed(timerTick, 1000);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        // On API 26 and later the channel must exist before posting. A placeholder notification
        // under id 10000 puts the service in the foreground at once, until updateNotification
        // replaces it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel the speech notifications are posted on.
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "ttsnow", getString(R.string.talksubtitle), NotificationManager.IMPORTANCE_LOW));
            Notification notification = new NotificationCompat.Builder(this, "ttsnow")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setOngoing(false)
                    .setContentTitle(getString(R.string.talksubtitle))
                    .setContentText(getString(R.string.talksubtitle)).build();
            startForeground(10000, notification);
        }
        // The null check keeps the receiver from being registered twice.
        if (operateReceiver == null) {
            operateReceiver = new OperateReceiver();
            IntentFilter mFilter = new IntentFilter("action_notifi_pause");
            // API 33 and later require an export flag when a receiver is registered at run time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(operateReceiver, mFilter, RECEIVER_EXPORTED); else registerReceiver(operateReceiver, mFilter);
        }
        MediaButtonUtils.setupMediaSession(this);
    }

    /**
     * Receives MediaKeyEvent posts from MediaButtonEventReceiver on the main thread. Keys other
     * than next, previous and stop are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMediaBtnReceive(MediaKeyEvent msg) {
        Intent ttsIntent;
        switch (msg.keyCode) {
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                ttsIntent = new Intent("action_chapter_go");
                // p1 is 1 for the next chapter and 0 for the previous one.
                ttsIntent.putExtra("p1", 1);
                sendBroadcast(ttsIntent);
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                ttsIntent = new Intent("action_chapter_go");
                ttsIntent.putExtra("p1", 0);
                sendBroadcast(ttsIntent);
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                // The flag is set first, so stop marks the service paused even when no player
                // exists and setPaused returns early.
                paused = true;
                setPaused(true);
                break;
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent does nothing, while an intent without an action stops the service.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "action_ttsquit":
                        // Quitting cancels the sleep timer, posts TalkAction with 0 to the main
                        // thread and then stops the service.
                        setTimer(-1L);
                        ThreadUtils.postToMainThread(new TalkAction(this, 0));
                        stopSelf();
                        break;
                    case "action_starttts":
                        // Without a book extra the command is ignored. With one, the book becomes
                        // currentBook, the stopped setting is cleared, TalkAction with 1 is posted
                        // and the preload count restarts.
                        NewUserBook book = intent.getParcelableExtra("extra_talk_book");
                        if (book != null) {
                            currentBook = book;
                            updateNotification(currentBook);
                            ttsSettings.setTtsStopped(false);
                            ThreadUtils.postToMainThread(new TalkAction(this, 1));
                            preloadElapsed = 0;
                            handler.removeCallbacks(preloadTick);//全局定时器不需要重复
                            handler.postDelayed(preloadTick, 1000);
                        }
                        break;
                    case "action_ttspause":
                        boolean pauseTTS = intent.getBooleanExtra("extra_ttspause", false);
                        setPaused(pauseTTS);
                        break;
                    case "action_ttstimer":
                        // A missing extra reads as -1, which cancels the timer.
                        Long user_select_time = intent.getLongExtra("extra_talk_seletime", -1L);
                        setTimer(user_select_time);
                        break;
                    case "action_ttsspeed":
                        // A speed change stops synthesis and then resumes the player through
                        // ThreadUtils.execute.
                        if (talkPlayer != null) {
                            talkPlayer.synthesizer.stop();
                            TalkState.synthesizeStarted = false;
                            ThreadUtils.execute(talkPlayer::resume);
                        }
                        sendBroadcast(new Intent("action_talk_dopause"));
                        // The paused state follows TalkState.isTalking, not the previous flag.
                        paused = !TalkState.isTalking;
                        updateNotification(currentBook);
                        break;
                    case "action_ttsreset":
                        if (talkPlayer != null) {
                            // Resets the player's readChars count to 0. Without a player the
                            // service stops instead.
                            talkPlayer.readChars = 0;
                        } else {
                            stopSelf();
                        }
                        break;
                    case "action_ttsonce_more":
                        if (talkPlayer != null) {
                            talkPlayer.speakText();
                        }
                        break;
                    case "action_talk_update":
                        int ttsname = intent.getIntExtra("extra_ttsname", 2);//回归默认值
                        String talk_type = intent.getStringExtra("extra_talk_type");
                        // Stops synthesis before selecting the talk_type voice and refreshing it,
                        // then resumes. Afterwards the paused flag follows TalkState.isTalking, as
                        // for a speed change.
                        if (talkPlayer != null) {
                            talkPlayer.synthesizer.stop();
                            TalkState.synthesizeStarted = false;
                            talkPlayer.modelFiles.selectVoice(talk_type);
                            talkPlayer.refreshVoice();
                            ThreadUtils.execute(talkPlayer::resume);
                        }
                        sendBroadcast(new Intent("action_talk_dopause"));
                        paused = !TalkState.isTalking;
                        updateNotification(currentBook);
                        break;
                }
            } else {
                stopSelf();
            }
        }
        // The default Service return lets the system restart the service. A restart delivers a
        // null intent, which the check above skips.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Removes the foreground notification before tearing down the listeners.
        stopForeground(true);
        if (operateReceiver != null) {
            unregisterReceiver(operateReceiver);
            operateReceiver = null;
        }
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(timerTick);
        // Clears every queued tick, including preloadTick, before the handler is set to null.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        MediaButtonUtils.setupMediaSession(this);
        super.onDestroy();
    }

}
