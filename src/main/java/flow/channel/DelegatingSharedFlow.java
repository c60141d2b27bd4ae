/*
 * Exposes another FlowSource as this type by forwarding every collect call unchanged. The
 * constructor's unchecked cast lets a source of a subtype serve as FlowSource<T>, which holds
 * because values only flow outward.
 */
package flow.channel;

import continuation.Continuation;
import scope.CoroutineScope;

public final class DelegatingSharedFlow<T> implements FlowSource<T>, Collectable<T> {

    public final FlowSource<T> delegate;

    public DelegatingSharedFlow(FlowSource<? extends T> delegate, CoroutineScope coroutineScope) {
        this.delegate = (FlowSource<T>) delegate;
    }

    @Override
    public Object collect(FlowEmitter flowEmitter, Continuation continuation) {
         return delegate.collect(flowEmitter, continuation);
    }
}
