/*
 * Emitter that ignores every value and at once returns Unit.INSTANCE without touching the
 * continuation.
 */
package flow.channel;

import continuation.Continuation;
import unit.Unit;

public final class NoOpEmitter implements FlowEmitter<Object>{
    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        // The value is discarded.
        return Unit.INSTANCE;
    }
}
