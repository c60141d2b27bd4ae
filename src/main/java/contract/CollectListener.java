package contract;

/**
 * What the shelf adapter reports taps to: the shelf page (CollectFragment), which the click
 * listeners reach through CollectAdapter.listener.
 */
public interface CollectListener {
}
