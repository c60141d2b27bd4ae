package com.baidu.tts.auth;

import com.baidu.tts.aop.tts.TtsError;

/**
 * Stands in for the Baidu TTS SDK's AuthInfo: the answer of the licence check
 * (SpeechSynthesizer.auth); without an error the check passed.
 */
public class AuthInfo {
    private final TtsError ttsError;

    public AuthInfo(TtsError ttsError) {
        this.ttsError = ttsError;
    }

    public boolean isSuccess() {
        return ttsError == null;
    }

    public TtsError getTtsError() {
        return ttsError;
    }
}
