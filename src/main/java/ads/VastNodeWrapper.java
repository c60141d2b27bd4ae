/*
 * Passes a DOM node to the b_2 constructor and, only when nullChecks is 1, then to
 * Preconditions.checkNotNull.
 */
package ads;

import com.tp.adx.sdk.util.Preconditions;
import com.tp.vast.b_2;

import org.w3c.dom.Node;

public class VastNodeWrapper extends b_2 {
    public VastNodeWrapper(final Node node, final int nullChecks) {
        super(node);
        if (nullChecks == 1) {
            Preconditions.checkNotNull(node);
        }
    }
}
