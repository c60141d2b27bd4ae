/*
 * Receiver of flow values; emit takes one value and a continuation.
 */
package flow.channel;

import continuation.Continuation;
import unit.Unit;

public interface FlowEmitter<T> {
    Object emit(T value,Continuation<? super Unit> continuation);
}
