package flow.channel;

import continuation.Continuation;
import unit.Unit;

public final class NoOpEmitter implements FlowEmitter<Object>{
    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        // throw null raises a NullPointerException, so every emit call fails.
        throw null;
    }
}
