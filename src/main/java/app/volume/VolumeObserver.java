/*
 * Reacts to content changes delivered on the given handler. When the music stream volume, mapped
 * through the AdCacheManager, has changed, it stores the value on the AppVisibilityController and
 * publishes it to every ad session in the registry. lastVolume filters out notifications where the
 * mapped value stays the same.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import core.AdCacheManager;

import app.adsession.NativeAdSession;

import ad.viewability.AdSessionRegistry;
import ad.viewability.AppVisibilityController;

public final class VolumeObserver
        extends ContentObserver {
    public final Context context;
    public final AudioManager audioManager;
    public final AdCacheManager volumeMapper;
    public final AdWebView listenerHolder;
    /**
     * Starts at 0, so the first change to any other mapped value is reported.
     */
    public float lastVolume;

    public VolumeObserver(Handler handler, Context context, AdCacheManager volumeMapper, AdWebView listenerHolder) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.volumeMapper = volumeMapper;
        this.listenerHolder = listenerHolder;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float currentVolume = getCurrentVolume();
        // Exact float comparison: any difference in the mapped value counts as a change.
        boolean volumeChanged = currentVolume != lastVolume;
        if (!volumeChanged) {
            return;
        }
        lastVolume = currentVolume;
        notifyListeners();
    }

    public final float getCurrentVolume() {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Passes the raw current and maximum STREAM_MUSIC volume to volumeMapper.c and returns its
        // result.
        return volumeMapper.c(currentVolume, maxVolume);
    }

    // Stores the new volume and passes it to every registered ad session.
    public final void notifyListeners() {
        // listenerHolder must be an AppVisibilityController at runtime; otherwise this cast throws
        // ClassCastException.
        AppVisibilityController controller = (AppVisibilityController) listenerHolder;
        controller.volume = lastVolume;
        if (controller.registry == null) {
            // The first time no registry is set, the shared AdSessionRegistry instance is used.
            controller.registry = AdSessionRegistry.instance;
        }
        for (NativeAdSession session : controller.registry.getSessions()) {
            session.publisher.publishVolume(lastVolume);
        }
    }
}
