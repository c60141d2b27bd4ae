package com.baidu.tts.client;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the Baidu TTS SDK's SpeechSynthesizer (the SDK cannot be had), with the members
 * the app calls. Android's own TextToSpeech speaks the text, one bag after the other, and the
 * listener gets the SDK's start / progress / finish / error callbacks from it. auth, the SDK's
 * licence check, always refuses.
 */
public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";

    /** Error codes this stand-in reports to the listener. */
    public static final int ERROR_NOT_INIT = -1;
    public static final int ERROR_ENGINE = -2;
    public static final int ERROR_SPEAK = -3;
    public static final int ERROR_MODEL = -4;

    private static final String TAG = "SpeechSynthesizer";
    private static SpeechSynthesizer instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private Context context;
    private SpeechSynthesizerListener listener;
    private String appId;
    private int audioStreamType = AudioManager.STREAM_MUSIC;
    private TextToSpeech tts;
    // Counts initTts calls, so only the latest engine's ready report counts.
    private int engines;
    private boolean ready;
    // The batch being spoken and the index of the bag now speaking.
    private List<SpeechSynthesizeBag> queue = new ArrayList<>();
    private int index;
    private boolean paused;
    // The bag whose start was reported; resume speaks it again without a second start.
    private int startedIndex = -1;
    // Raised by every stop, pause and new batch, so callbacks of earlier utterances are dropped.
    private int generation;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    /** The keys are for the licence check, which refuses here all the same, so they are not kept. */
    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    /**
     * The SDK's licence check. This stand-in has no licence to grant, so it always refuses.
     */
    public AuthInfo auth(TtsMode mode) {
        LoggerProxy.d(TAG, "auth " + mode + " refused for app " + appId);
        return new AuthInfo(new TtsError("no licence for app " + appId + ": the stand-in SDK refuses auth"));
    }

    public synchronized int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public void setAudioStreamType(int audioStreamType) {
        this.audioStreamType = audioStreamType;
    }

    /**
     * Loads the speech and text model files; 0 when both can be read, ERROR_MODEL otherwise.
     */
    public synchronized int loadModel(String speechModelFile, String textModelFile) {
        params.put(PARAM_TTS_SPEECH_MODEL_FILE, speechModelFile);
        params.put(PARAM_TTS_TEXT_MODEL_FILE, textModelFile);
        for (String path : new String[]{speechModelFile, textModelFile}) {
            if (path == null || !new File(path).canRead()) {
                return ERROR_MODEL;
            }
        }
        return 0;
    }

    /**
     * Starts Android's speech engine for this session; speaking waits until it reports ready.
     */
    public synchronized int initTts(TtsMode mode) {
        if (tts != null) {
            tts.shutdown();
        }
        generation++;
        ready = false;
        final int engineNumber = ++engines;
        final TextToSpeech engine = new TextToSpeech(context, status -> onEngineInit(engineNumber, status));
        engine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                mainHandler.post(() -> onUtteranceStart(utteranceId));
            }

            @Override
            public void onDone(String utteranceId) {
                mainHandler.post(() -> onUtteranceDone(utteranceId));
            }

            @Override
            public void onError(String utteranceId) {
                mainHandler.post(() -> onUtteranceError(utteranceId));
            }

            @Override
            public void onRangeStart(String utteranceId, int start, int end, int frame) {
                mainHandler.post(() -> onUtteranceProgress(utteranceId, end));
            }
        });
        tts = engine;
        return 0;
    }

    /**
     * Speaks the bags in order, replacing any batch still speaking.
     */
    public synchronized int batchSpeak(List<SpeechSynthesizeBag> bags) {
        if (tts == null) {
            String id = bags.isEmpty() ? null : bags.get(0).getUtteranceId();
            if (listener != null) {
                listener.onError(id, new SpeechError(ERROR_NOT_INIT, "speech engine not initialised"));
            }
            return ERROR_NOT_INIT;
        }
        generation++;
        queue = new ArrayList<>(bags);
        index = 0;
        paused = false;
        startedIndex = -1;
        if (ready) {
            speakCurrent();
        }
        return 0;
    }

    public synchronized int stop() {
        generation++;
        queue = new ArrayList<>();
        index = 0;
        paused = false;
        startedIndex = -1;
        if (tts != null) {
            tts.stop();
        }
        return 0;
    }

    /**
     * Android's engine cannot hold an utterance, so pause stops it and resume speaks it again.
     */
    public synchronized int pause() {
        if (!paused && index < queue.size()) {
            paused = true;
            generation++;
            if (tts != null) {
                tts.stop();
            }
        }
        return 0;
    }

    public synchronized int resume() {
        if (paused) {
            paused = false;
            speakCurrent();
        }
        return 0;
    }

    private synchronized void onEngineInit(int engineNumber, int status) {
        if (engineNumber != engines) {
            return;
        }
        if (status != TextToSpeech.SUCCESS) {
            LoggerProxy.d(TAG, "engine init failed: " + status);
            if (listener != null) {
                listener.onError(index < queue.size() ? queue.get(index).getUtteranceId() : null,
                        new SpeechError(ERROR_ENGINE, "speech engine failed to start (" + status + ")"));
            }
            return;
        }
        ready = true;
        tts.setLanguage(Locale.CHINA);
        if (!paused) {
            speakCurrent();
        }
    }

    private void speakCurrent() {
        if (!ready || index >= queue.size()) {
            return;
        }
        SpeechSynthesizeBag bag = queue.get(index);
        tts.setSpeechRate(scale(PARAM_SPEED));
        tts.setPitch(scale(PARAM_PITCH));
        Bundle bundle = new Bundle();
        bundle.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, audioStreamType);
        bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Math.min(1f, intParam(PARAM_VOLUME, 15) / 15f));
        // The engine's id carries the generation, so callbacks of a stopped batch can be told apart.
        int result = tts.speak(bag.getText(), TextToSpeech.QUEUE_FLUSH, bundle, generation + ":" + bag.getUtteranceId());
        if (result != TextToSpeech.SUCCESS && listener != null) {
            listener.onError(bag.getUtteranceId(), new SpeechError(ERROR_SPEAK, "speech engine refused the text"));
        }
    }

    /** The SDK's 0..15 scale, 5 being normal, as Android's rate where 1 is normal. */
    private float scale(String key) {
        return (intParam(key, 5) + 1) / 6f;
    }

    private int intParam(String key, int defaultValue) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The bag's own id when the engine's id belongs to the batch now speaking, else null. */
    private String current(String engineId) {
        int split = engineId == null ? -1 : engineId.indexOf(':');
        if (split < 0 || !String.valueOf(generation).equals(engineId.substring(0, split))) {
            return null;
        }
        return engineId.substring(split + 1);
    }

    private synchronized void onUtteranceStart(String engineId) {
        String id = current(engineId);
        if (id == null || listener == null || startedIndex == index) {
            return;
        }
        startedIndex = index;
        listener.onSynthesizeStart(id);
        listener.onSpeechStart(id);
    }

    private synchronized void onUtteranceProgress(String engineId, int progress) {
        String id = current(engineId);
        if (id != null && listener != null) {
            listener.onSpeechProgressChanged(id, progress);
        }
    }

    private synchronized void onUtteranceDone(String engineId) {
        String id = current(engineId);
        if (id == null) {
            return;
        }
        index++;
        if (listener != null) {
            listener.onSynthesizeFinish(id);
            listener.onSpeechFinish(id);
        }
        // The listener may have started a new batch; only the same batch goes on.
        if (current(engineId) != null) {
            speakCurrent();
        }
    }

    private synchronized void onUtteranceError(String engineId) {
        String id = current(engineId);
        if (id != null && listener != null) {
            listener.onError(id, new SpeechError(ERROR_SPEAK, "speech engine failed on the text"));
        }
    }
}
