/*
 * A source that pushes its values into a FlowEmitter through a continuation-style collect call.
 */
package flow.channel;

import continuation.Continuation;
import unit.Unit;

public interface Collectable<T> {
    Object collect(FlowEmitter<? super T> flowEmitter, Continuation<? super Unit> continuation);
}
