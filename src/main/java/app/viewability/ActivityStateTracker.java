package app.viewability;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether the application is in the foreground and notifies a listener when that changes.
 */
public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {

    // Whether changes are reported
    public boolean started;

    // The foreground state
    public boolean foreground;

    // Listener
    public VisibilityListener listener;

	/**
	 * Foreground if the process importance is IMPORTANCE_FOREGROUND, or else if a subclass reports
	 * a focused window.
	 */
	public final boolean isAppInForeground() {
		ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(appProcessInfo);
		return ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == appProcessInfo.importance || hasFocusedWindow();
	}

    // Lifecycle callbacks

	@Override
	public void onActivityStarted(Activity activity) {
		// A started activity always means foreground, so only the false-to-true change is handled.
		// started gates only the reporting; the state is tracked either way.
		if (!foreground) {
			foreground = true;
			if (started) {
				// The subclass hook runs before the listener.
				onForegroundChanged(foreground);
				if (null != listener) {
					listener.onVisibilityChanged(foreground);
				}
			}
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// Stopping one activity need not leave the foreground, so the state is recomputed instead
		// of being set to false.
		boolean focused = isAppInForeground();
		if (foreground != focused) {
			foreground = focused;
			if (started) {
				onForegroundChanged(foreground);
				if (null != listener) {
					listener.onVisibilityChanged(foreground);
				}
			}
		}
	}

	/**
	 * Hook for subclasses; does nothing here.
	 */
	public void onForegroundChanged(boolean isForeground) {
	}

	public boolean hasFocusedWindow() {
		return false;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
	}

	// Nested Types

	public interface VisibilityListener {

		/**
		 * Triggered when the visibility of the application changes
		 *
		 * @param isVisible visibility to the user
		 */
		void onVisibilityChanged(boolean isVisible);
	}
}
