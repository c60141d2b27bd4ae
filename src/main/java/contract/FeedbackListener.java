package contract;

/**
 * The screen behind FeedbackAdapter: ItemClickListener hands it the picked feedback type
 * (FeedbackActivity.type).
 */
public interface FeedbackListener {
}
