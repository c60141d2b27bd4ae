package app.viewability;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Captures a reference to the application context.
 */
public class ContextHolder {

    // Singleton instance
    @SuppressLint("StaticFieldLeak")
	public static ContextHolder instance = new ContextHolder();

    // The context
    public Context context;
}
