package widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Text built piece by piece for a TextView: plain pieces with append, pieces in their own style
 * (colour, size, bold ...) with appendStyled.
 */
public class SpanBuilder extends SpannableStringBuilder {

    public SpanBuilder(CharSequence text) {
        super(text);
    }

    /**
     * Appends text covered by every one of the given spans.
     */
    public SpanBuilder appendStyled(CharSequence text, Object... spans) {
        int start = length();
        append(text);
        for (Object span : spans) {
            setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
