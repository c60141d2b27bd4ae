/*
 * Holds one DOM node, which is passed to Preconditions.checkNotNull before being stored.
 */
package ads;

import com.tp.adx.sdk.util.Preconditions;

import org.w3c.dom.Node;

public class NodeHolder {

    public final Node node;

    public NodeHolder(final Node node) {
        Preconditions.checkNotNull(node);
        this.node = node;
    }
}
