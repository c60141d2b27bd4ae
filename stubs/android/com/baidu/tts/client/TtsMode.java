package com.baidu.tts.client;

/**
 * Stands in for the Baidu TTS SDK's TtsMode: MIX speaks with the offline model files and the
 * network, ONLINE with the network alone.
 */
public enum TtsMode {
    MIX,
    ONLINE
}
