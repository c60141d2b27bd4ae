package refresh;

/**
 * Told by a RefreshFooter when its finish is shown, so the layout can close the footer.
 */
public interface FinishListener {
    void onFinished();
}
