package com.baidu.tts.aop.tts;

/**
 * Stands in for the Baidu TTS SDK's TtsError: why a request of the SDK was refused.
 */
public class TtsError {
    private final String detailMessage;

    public TtsError(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}
