package listener;

/**
 * The screen an ObserverScrollview reports its scroll to. The book detail screen is the one
 * listener; the view hands it the scroll progress through PresentActivity.onScrollProgress.
 */
public interface ScrollListener {
}
