/*
 * Runs a text-to-speech session with the speech SDK. The constructor uses mixed mode when both
 * model files can be read and online mode otherwise, authenticates, sets voice parameters and
 * starts the engine. speakText splits the text into lines and queues one bag per non-blank line,
 * using the line index as the utterance id. It then starts batch speaking. The inner listener maps
 * those ids back to lines to grow readChars and reports progress, the end and errors through the
 * callback, which it casts to TalkServiceCallback. resume restarts the batch at the line that
 * started last.
 */
package com.lanvitro.noenemy.talk;

import app.holder.BookHolder;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.lanvitro.noenemy.RootApp;
import com.wudiread.xssuper.R;

import reader.ReadSettings;

import app.settings.LocaleUtils;
import app.settings.Prefs;

import talk.TtsPaths;

import app.ads.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds one speaking session: the text split into lines, which blank lines are pending, and how
 * many characters have been read so far. sentences, skippedIndexes, text, speed and isTalking are
 * static, so every instance shares them.
 */
public class TalkState {
    public Context context;
    public int currentIndex;
    public static boolean isTalking;
    public ReadSettings settings;
    /**
     * Characters counted as read. A line's full original length, symbols and spaces included, is
     * added when it starts. Blank lines are added when the line before them finishes, or at once
     * if they come before the first spoken line. The newline characters themselves are never
     * counted.
     */
    public int readChars;
    public TtsPaths modelFiles;
    public TalkCallback callback;
    public static List<String> sentences = new ArrayList<>();
    /**
     * Line indexes waiting to be counted by onSpeechFinish; onSpeechFinish removes each one after
     * counting it.
     */
    public static List<Integer> skippedIndexes = new ArrayList<>();  // 空行
    /**
     * Speed sent to the engine; 5 until refreshVoice reads the TTSSPEED preference.
     */
    public static int speed = 5;
    /**
     * Set to true by onSynthesizeStart and not set back here; onError reads it to choose the
     * no-network message.
     */
    public static boolean synthesizeStarted;
    public static String text;
    public TtsMode mode;
    /**
     * Set only in mixed mode, so in online mode it stays false and onError never shows the
     * no-network message.
     */
    public boolean authFailed;

    public TalkState(Context context) {
        settings = ReadSettings.getInstance();
        mode = TtsMode.MIX;
        bags = new ArrayList<SpeechSynthesizeBag>();
        pendingBags = new ArrayList<SpeechSynthesizeBag>();
        this.context = context;
        modelFiles = new TtsPaths();
        boolean modelsPresent = modelFilesReady();
        mode = modelsPresent ? TtsMode.MIX : TtsMode.ONLINE;  // 离线模型不可用 -> 降级在线

        // 关闭SDK自带的日志输出
        LoggerProxy.printable(false);
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context);
        synthesizer.setSpeechSynthesizerListener(new SpeechListener());
        //设置appID和appkey
        synthesizer.setAppId(Prefs.getInstance().preferences.getString("TTSID", "YOUR_TTS_APP_ID"));
        synthesizer.setApiKey(Prefs.getInstance().preferences.getString("TTSKEY", "YOUR_TTS_API_KEY"),
                Prefs.getInstance().preferences.getString("TTSSECRECT", "YOUR_TTS_SECRET_KEY"));

        // Authentication runs only in mixed mode. On failure the constructor returns before any
        // parameters are set or initTts runs.
        if (modelsPresent) {
            AuthInfo authInfo = synthesizer.auth(mode);
            if (authInfo.isSuccess()) {
                authFailed = false;
            } else {
                authInfo.getTtsError().getDetailMessage();
                authFailed = true;
                return;  // 认证失败则不再初始化
            }
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, modelFiles.textFile);
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, modelFiles.voiceFile);
        }
        // 合成参数
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, getSpeakerCode());
        synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        // Uses the static speed as it stands now; refreshVoice sets it again before each batch.
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speed+"");
        synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");
        synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
        // 音频流类型
        synthesizer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        synthesizer.initTts(mode);
    }

    /**
     * Called before every batchSpeak, so changes to the speed preference or the voice setting take
     * effect on the next speakText or resume.
     */
    public void refreshVoice() {
        speed = Prefs.getInstance().preferences.getInt("TTSSPEED", 5);
        String speaker = getSpeakerCode();
        String speedStr = String.valueOf(speed);

        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, speaker);
        synthesizer.loadModel(modelFiles.voiceFile, modelFiles.textFile);
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speedStr);

    }

    public SpeechSynthesizer synthesizer;

    /**
     * Maps the voice setting to a speaker code: 0 gives "1", 1 gives "0", 2 gives "3" and 3 gives
     * "4". Any other value also gives "3".
     */
    public final String getSpeakerCode() {
        switch (ReadSettings.getInstance().voice) {
            case 0:
                return "1";
            case 1:
                return "0";
            case 2:
                return "3";
            case 3:
                return "4";
            default:
                return "3";
        }
    }

    public interface TalkCallback {

    }

    /**
     * Every utterance id it receives is a line index set in speakText.
     */
    public class SpeechListener implements SpeechSynthesizerListener {

        @Override
        public void onSynthesizeStart(String s) {
            synthesizeStarted = true;
        }

        @Override
        public void onSynthesizeDataArrived(String s, byte[] bytes, int i, int i1) {

        }

        @Override
        public void onSynthesizeFinish(String s) {

        }


        @Override
        public void onSpeechStart(String s) {
            try {
                currentIndex = Integer.parseInt(s);
                // Bounds check, so an id outside sentences still broadcasts without adding a
                // length.
                if (currentIndex >= 0 && currentIndex < sentences.size()) {
                    readChars += sentences.get(currentIndex).length();
                }

                int position = readChars;
                TalkCallback callback = TalkState.this.callback;
                if (callback != null) {
                    Intent intent = new Intent("action_grapha_tts");
                    intent.putExtra("extra_talk_graph", position + 1);
                    ((TalkServiceCallback) callback).service.sendBroadcast(intent);
                }
            }catch (Exception e){}
        }

        @Override
        public void onSpeechProgressChanged(String s, int i) {

        }

        @Override
        public void onSpeechFinish(String s) {
            try {
                int index = Integer.parseInt(s);
                // Blank lines i+1, i+2, ... never get their own onSpeechStart, so their lengths are
                // counted when line i finishes. Each is then removed so it is counted only once.
                int currentIndex = index + 1;
                while (skippedIndexes.contains(currentIndex)) {
                    if (currentIndex >= 0 && currentIndex < sentences.size()) {
                        readChars += sentences.get(currentIndex).length();
                    }
                    skippedIndexes.remove(Integer.valueOf(currentIndex));
                    currentIndex++;
                }
                // bags always holds the whole session, even after resume, so its last id marks the
                // final line.
                int lastIndex = Integer.parseInt(bags.get(bags.size() - 1).getUtteranceId());
                if (index == lastIndex) {
                    TalkCallback callback = TalkState.this.callback;
                    if (callback != null) {
                        ((TalkServiceCallback) callback).notifyTalkEnd();
                    }
                }
            }catch (Exception e){
                e.getMessage();
            }
        }

        /**
         * Shows the no-network message only when there is no network, offline authentication
         * failed and synthesis never started. Every other error shows the SDK's own description.
         */
        @Override
        public void onError(String uttId, SpeechError speechError) {
            try {
                speechError.toString();
                TalkCallback callback = TalkState.this.callback;
                // 无网络、鉴权失败且尚未开始合成时，提示网络不可用
                if (!NetworkUtils.isNetworkAvailable() && authFailed && !synthesizeStarted && callback != null) {
                    ((TalkServiceCallback) callback).showFailure(RootApp.getResString(R.string.talkfail), RootApp.getResString(R.string.talknetnone));
                } else if (callback != null) {
                    ((TalkServiceCallback) callback).showFailure(RootApp.getResString(R.string.talkfail), speechError.description);
                }
                // 错误码 -400 时通知退出朗读
                if (callback != null && speechError.code == -400) {
                    ((TalkServiceCallback) callback).service.sendBroadcast(new Intent("action_talk_exit"));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * When text is empty, callback is cast and used without a null check, so it must be set first.
     */
    public void speakText() {
        if (TextUtils.isEmpty(text)) {
            ((TalkServiceCallback) callback).service.sendBroadcast(new Intent("action_talk_exit"));
            return;
        }
        // Overwrites the static text itself with the simplified form, so a later hasReadableText
        // sees the converted text.
        if (LocaleUtils.isTraditional()) {
            text =  BookHolder.toSimplified(text);
        }

        // Stops the old batch before sentences, bags and skippedIndexes, which its listener
        // callbacks read, are cleared and rebuilt.
        synthesizer.stop();
        TalkService.sendPauseRequest(context, false);
        isTalking = true;
        currentIndex = 0;
        bags.clear();
        sentences.clear();
        skippedIndexes.clear();
        // String.split drops trailing empty strings, so blank lines at the end of text never
        // become entries.
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            // The original line is kept for length counting; only the cleaned copy is spoken.
            sentences.add(line);
            String cleaned = line;
            // Strips ASCII and full-width symbols. A line made only of these symbols and spaces
            // becomes empty and is treated as blank.
            Pattern p = Pattern.compile("[`~@#$%^&*()|{}\\[\\].<>/~@#￥%……&*（）——|{}【】]");
            Matcher m = p.matcher(cleaned);
            cleaned = m.replaceAll("");
            cleaned = (cleaned != null) ? cleaned.trim() : "";
            // Removes every whitespace run, inner ones too: "a b." loses the dot in the first step
            // and the space here, ending as "ab".
            p = Pattern.compile("\\s*|\t|\r|\n");
            m = p.matcher(cleaned);
            cleaned = m.replaceAll("");
            boolean isEmpty = TextUtils.isEmpty(cleaned);
            if (isEmpty){
                // Blank lines before the first spoken line have no earlier line whose finish
                // could count them, so their lengths are added at once.
                if (bags.isEmpty()) {
                    readChars += line.length();
                } else {
                    skippedIndexes.add(i);
                }
            } else {
                SpeechSynthesizeBag bag = new SpeechSynthesizeBag();
                bag.setText(cleaned);
                // 以行号作为 UtteranceId
                bag.setUtteranceId("" + i);
                bags.add(bag);
            }
        }
        // Checks the whole text, not the bags. Text "123" makes a bag, but with no letter or
        // ideograph it only reports the end.
        if (!hasReadableText(text)) {
            TalkCallback callback = this.callback;
            if (callback != null) { ((TalkServiceCallback) callback).notifyTalkEnd(); }
        } else {
            refreshVoice();
            synthesizer.batchSpeak(bags);
        }
    }

    /**
     * Speaks on from the line that started last, after the synthesizer was stopped for a new speed
     * or voice. That line's length is taken off readChars first, since its start counts it again.
     */
    public void resume() {
        isTalking = true;
        // Throws if sentences is empty. currentIndex must be a valid line from the last speakText.
        readChars -= sentences.get(currentIndex).length();
        // currentIndex is a line index; bags skip blank lines, so the bag is found by its id.
        int from = 0;
        while (from < bags.size() && Integer.parseInt(bags.get(from).getUtteranceId()) < currentIndex) {
            from++;
        }
        // A subList view over bags, so bags must not change size while pendingBags is in use;
        // speakText's clear does change it.
        pendingBags = bags.subList(from, bags.size());
        // Text with nothing to read reports the end instead of speaking.
        if (!hasReadableText(text)) {
            if (callback != null) {
                ((TalkServiceCallback) callback).notifyTalkEnd();
            }
            return;
        }
        refreshVoice();
        synthesizer.batchSpeak(pendingBags);
    }

    /**
     * Returns false on the first path that cannot be read, checking the text file before the voice
     * file.
     */
    public final boolean modelFilesReady() {
        for (String path : new String[]{modelFiles.textFile, modelFiles.voiceFile}) {
            File f = new File(path);
            if (!f.canRead()) {
                f.getName();
                return false;
            }
        }
        return true;
    }



    /**
     * True when the text, on any of its lines, has a Latin letter or a CJK ideograph in
     * U+4E00..U+9FA5.
     */
    public final boolean hasReadableText(String text) {
        return Pattern.compile("[a-zA-Z]").matcher(text).find() ||        // 英文
                text.matches("[\\u4e00-\\u9fa5]") ||     // 单个汉字
                Pattern.compile("[\\u4e00-\\u9fa5]").matcher(text).find();
    }
    /**
     * The current session's bags in line order. onSpeechFinish reads the last one to detect the
     * end, and resume slices this list.
     */
    public List<SpeechSynthesizeBag> bags;
    public List<SpeechSynthesizeBag> pendingBags;
}
