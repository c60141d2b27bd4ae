/*
 * Forwards both the current-value read and collect to a wrapped StateValueReader, so callers see
 * its value and updates but get no setter. The unchecked cast accepts a reader of any subtype of
 * T, which is sound because values are only handed out.
 */
package flow.channel;

import continuation.Continuation;
import scope.CoroutineScope;
import unit.Unit;

public final class DelegatingStateFlow<T> implements StateValueReader<T>, Collectable<T> {
    public final StateValueReader<T> delegate;

    public DelegatingStateFlow(StateValueReader<? extends T> delegate, CoroutineScope coroutineScope) {
        this.delegate = (StateValueReader<T>) delegate;
    }

    @Override
    public T getValue() {
        return delegate.getValue();
    }

    @Override
    public Object collect(FlowEmitter<? super T> flowEmitter, Continuation<? super Unit> continuation) {
        return delegate.collect(flowEmitter, continuation);
    }
}
