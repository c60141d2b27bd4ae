/*
 * Readable and writable current value that is also a flow source and emitter.
 */
package flow.channel;

public interface MutableStateValue<T> extends StateValueReader<T>, MutableFlowCollector<T> {
    
    @Override
    T getValue();

    void setValue(T value);
}
