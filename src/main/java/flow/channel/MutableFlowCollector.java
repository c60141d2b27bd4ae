/*
 * Both a source and an emitter, adding tryEmit, which takes a value without a continuation and
 * reports success.
 */
package flow.channel;

public interface MutableFlowCollector<T> extends FlowSource<T>, FlowEmitter<T> {
    boolean tryEmit(T value);
}
