package contract;

/**
 * Listener of the library's tag rows (BookLabelAdapter): a tapped tag.
 */
public interface LabelClickListener {
    void onLabelClick(String label);
}
