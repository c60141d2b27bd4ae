package com.baidu.tts.client;

/**
 * Stands in for the Baidu TTS SDK's SpeechSynthesizerListener: SpeechSynthesizer reports each
 * utterance's synthesis, playback and errors here.
 */
public interface SpeechSynthesizerListener {
    void onSynthesizeStart(String utteranceId);

    void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress, int engineType);

    void onSynthesizeFinish(String utteranceId);

    void onSpeechStart(String utteranceId);

    void onSpeechProgressChanged(String utteranceId, int progress);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
