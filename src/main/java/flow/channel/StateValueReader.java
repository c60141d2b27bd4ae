/*
 * Flow source that also exposes its current value through getValue.
 */
package flow.channel;

/**
 * 只读值
 * */
public interface StateValueReader<T> extends FlowSource<T>{

    T getValue();

}
