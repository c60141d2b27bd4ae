/*
 * Observable base whose subclasses must implement subscribe, taking a Consumer of the Disposable.
 */
package flow.source;

import reactive.Observable;

import app.disposable.Disposable;

import consumer.Consumer;

public abstract class AbstractFlowSource<T> extends Observable<T> {

    public abstract void subscribe(Consumer<? super Disposable> consumer);

}
