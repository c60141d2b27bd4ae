package app.viewability;

import android.webkit.WebView;

/**
 * Runnable to marshal the JS bridge script to the thread of choice.
 */
public class ScriptRunnable implements Runnable {

    public final WebScriptBridge bridge;

    public final WebView webView;
    public final String script;

    public ScriptRunnable(WebScriptBridge bridge, WebView webView, String script) {
        this.bridge = bridge;
        this.webView = webView;
        this.script = script;
    }

    /**
     * Runs on the thread of the handler it was posted to. evaluate ignores a null web view or an
     * empty script.
     */
    @Override
    public void run() {
        bridge.evaluate(webView, script);
    }
}
