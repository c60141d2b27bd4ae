package app.viewability;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.VisibleForTesting;

/**
 * Bridges Java to Javascript for marshaling access to the OMID API.
 * @note Uses the WebView client thread.
 */
public class WebScriptBridge {

    // Singleton instance
    public static WebScriptBridge instance = new WebScriptBridge();

    /**
     * Dispatches a JS command to the WebView engine to call the named OMID API function with the given arguments.
     * @param webView		the web view hosting the code to dispatch the command.
     * @param functionName	name of the OMID API function to call.
     * @param args			the arguments to the function.
     */
    @VisibleForTesting
    public void callFunction(WebView webView, String functionName, Object... args) {
        // A null web view drops the call without any error.
        if (null == webView) {
            return;
        }

        // Translate arguments
        StringBuilder command = new StringBuilder(128);
        // Guarded so that a page without omidBridge ignores the call instead of raising a script
        // error.
        command.append("if(window.omidBridge!==undefined){omidBridge.").append(functionName).append("(");
        if (args.length > 0) {
            for (Object arg : args) {
                if (null == arg) command.append("null");
                else if (arg instanceof String) {
                    String text = arg.toString();
                    // Strings starting with "{" go in unquoted as object literals. All other
                    // strings are wrapped in double quotes.
                    if (!text.startsWith("{")) {
                        command.append('"').append(text).append('"');
                    } else {
                        command.append(text);
                    }
                } else {
                    // Other values go in through their string form.
                    command.append(arg);
                }
                command.append(",");
            }
            // Remove the last comma
            command.setLength(command.length() - 1);
        }
        // Example: callFunction(v, "setState", "foregrounded", null) builds
        // if(window.omidBridge!==undefined){omidBridge.setState("foregrounded",null)}.
        command.append(")}");

        // Dispatch the command on the web view's thread
        String jsCmd = command.toString();
        Handler handler = webView.getHandler();
        // With no handler, or when already on the view's looper, the script runs at once.
        // Otherwise it is posted to the view's thread.
        if ((null == handler) || (Looper.myLooper() == handler.getLooper())) {
            evaluate(webView, jsCmd);
        }
        else {
            handler.post(new ScriptRunnable(this, webView, jsCmd));
        }
    }

    /**
     * Perform the script evaluation on the calling thread.
     * @param webView		web view with the script.
     * @param script		script to run.
     * @return true if the script was dispatched.
     */
    public boolean evaluate(WebView webView, String script) {
        if ((null == webView) || (TextUtils.isEmpty(script))) return false;

		try {
			webView.evaluateJavascript(script, null);
		} catch (IllegalStateException e) {
			// If evaluateJavascript throws IllegalStateException, a javascript: URL is loaded
			// instead. The method still returns true.
			webView.loadUrl("javascript: " + script);
		}
		return true;
    }
}
