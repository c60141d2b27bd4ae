/*
 * Keeps one shared media-button setup for the app. setupMediaSession first releases the session
 * and receivers that an earlier call left in the object's fields. It then builds a
 * MediaSessionCompat whose callback and broadcast PendingIntent both lead to
 * MediaButtonEventReceiver, and activates it. Below Android O it also registers the receiver
 * component and a RemoteControlClient with the AudioManager. On every version it registers a
 * receiver for the becoming-noisy broadcast.
 */
package com.lanvitro.noenemy.talk

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.RemoteControlClient
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat

object MediaButtonUtils {
    @JvmField
    var mediaSession: MediaSessionCompat? = null
    @JvmField
    var noisyReceiver: BroadcastReceiver? = null
    /**
     * This is set only by getAudioManager, which runs only below O, so on newer versions it stays
     * null and cleanup skips unregistering the component.
     */
    @JvmField
    var audioManager: AudioManager? = null
    @JvmField
    var receiverComponent: ComponentName? = null

    @JvmStatic
    fun setupMediaSession(context: Context) {
        // The application context keeps the session and receivers from being tied to the caller's
        // context.
        val ctx = context.applicationContext

        // 先清理
        try {
            // Failures here, such as unregistering a receiver that is not registered, are caught
            // so that setup still goes on.
            mediaSession?.release()
            noisyReceiver?.let { r -> ctx.unregisterReceiver(r) }
            receiverComponent?.let { c -> audioManager?.unregisterMediaButtonEventReceiver(c) }
        } catch (e: Exception) {
            e.message
        }

        // 组件
        val component = receiverComponent ?: ComponentName(
            ctx, MediaButtonEventReceiver::class.java.name
        ).also { receiverComponent = it }

        val mediaButtonIntent = Intent(ctx, MediaButtonEventReceiver::class.java).apply {
            action = Intent.ACTION_MEDIA_BUTTON
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across setups. From S
        // on, a mutability flag is required, so FLAG_IMMUTABLE is added.
        val mediaButtonPendingIntent = PendingIntent.getBroadcast(
            ctx, 0, mediaButtonIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_UPDATE_CURRENT
        )

        // 创建 Session
        mediaSession = MediaSessionCompat(
            ctx,
            "com.wudiread.xssuper",
            component,
            mediaButtonPendingIntent
        ).apply {
            setCallback(object : MediaSessionCompat.Callback() {
                override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
                    return MediaButtonEventReceiver.handleMediaButton(
                        ctx, mediaButtonEvent, "onMediaButtonEvent"
                    )
                }

                override fun onSeekTo(pos: Long) {
                }
            })
        }

        // The session must be active to receive media button events.
        mediaSession?.setMediaButtonReceiver(mediaButtonPendingIntent)
        mediaSession?.isActive = true

        // 音频变吵广播
        noisyReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
                }
            }
        }

        // Before O the legacy AudioManager path is registered too, with a RemoteControlClient that
        // shares the same PendingIntent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getAudioManager(ctx).registerMediaButtonEventReceiver(component)
            val rc = RemoteControlClient(mediaButtonPendingIntent)
            rc.setTransportControlFlags(
                RemoteControlClient.FLAG_KEY_MEDIA_PLAY
                        or RemoteControlClient.FLAG_KEY_MEDIA_PAUSE
                        or RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
                        or RemoteControlClient.FLAG_KEY_MEDIA_RATING
                        or RemoteControlClient.FLAG_KEY_MEDIA_NEXT
                        or RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS
            )
            getAudioManager(ctx).registerRemoteControlClient(rc)
        }

        val noisyFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        // Receivers need an explicit exported or not-exported flag on newer targets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ctx.registerReceiver(noisyReceiver, noisyFilter, Context.RECEIVER_EXPORTED)
        else ctx.registerReceiver(noisyReceiver, noisyFilter)
    }

    /**
     * Looks up the AudioManager system service on first use and caches it in the field.
     */
    private fun getAudioManager(ctx: Context): AudioManager {
        return audioManager ?: (ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            .also { audioManager = it }
    }
}
