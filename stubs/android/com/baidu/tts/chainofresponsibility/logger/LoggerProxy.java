package com.baidu.tts.chainofresponsibility.logger;

import android.util.Log;

/**
 * Stands in for the Baidu TTS SDK's LoggerProxy: switches the SDK's own log output on or off.
 */
public class LoggerProxy {
    private static boolean printable = true;

    public static void printable(boolean printable) {
        LoggerProxy.printable = printable;
    }

    /** Logs one SDK message when output is on. */
    public static void d(String tag, String message) {
        if (printable) {
            Log.d(tag, message);
        }
    }
}
