/*
 * Collectable that redeclares collect with the same signature, marking a type as a source of flow
 * values.
 */
package flow.channel;

import continuation.Continuation;
import unit.Unit;

public interface FlowSource<T> extends Collectable<T> {

    @Override
    Object collect(FlowEmitter<? super T> flowEmitter, Continuation<? super Unit> continuation);
}
