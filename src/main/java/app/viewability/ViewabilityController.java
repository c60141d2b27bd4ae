package app.viewability;

import android.os.Handler;

import session.Callback;
import session.SessionManager;
import app.store.OaidProvider;
import timing.TimerHolder;
import util.AdCacheManager;

/**
 * Starts and stops the timer holder as the application's visibility changes.
 */
public class ViewabilityController implements ActivityStateTracker.VisibilityListener, Callback {

	// Singleton instance
	public static ViewabilityController instance;

	public SessionManager sessionManager;

	// Sessions
	public SessionRegistry sessions;
	public float volume = 0f;

	public final AdCacheManager queue;
	public final OaidProvider timer;

	// Activity state tracking

	@Override
	public void onVisibilityChanged(boolean isVisible) {
		// Becoming visible starts the timer. Hiding removes the queued tick and clears the shared
		// handler, so a second hide does nothing.
		if (isVisible) {
			TimerHolder.instance.start();
		}
		else {
			Handler handler = TimerHolder.handler;
			if (handler != null) {
				handler.removeCallbacks(TimerHolder.tickRunnable);
				TimerHolder.handler = null;
			}
		}
	}

	// Constructor
	public ViewabilityController(AdCacheManager workQueue, OaidProvider t) {
		queue = workQueue;
		timer = t;
	}

	/**
	 * Retrieves the singleton instance of the controller.
	 * If this is the first call, then the controller is created.
	 *
	 * @return controller.
	 */
	public static ViewabilityController getInstance() {
		// Built on the first call. Later calls return the same object with the same queue and
		// provider.
		if (null == instance) {
			OaidProvider oaidProvider = new OaidProvider();
			AdCacheManager oaidFetcher = new AdCacheManager(3);
			instance = new ViewabilityController(oaidFetcher, oaidProvider);
		}
		return instance;
	}
}
