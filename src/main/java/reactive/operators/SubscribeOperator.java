package reactive.operators;

import t3.e_2;
import t3.k_2;
import t3.r_2;

import t5.b_2;
import t5.c_2;

/**
 * {@link e_2} implementation that makes the downstream
 * subscribe to the upstream {@link k_2} by calling {@link k_2#subscribe}
 *
 * @param <T> the value type
 */
public final class SubscribeOperator<T> extends e_2<T> {

    /**
     * The upstream which is subscribed by {@link DownstreamSubscriber}
     */
    public final k_2<T> source;

    public SubscribeOperator(k_2<T> source) {
        this.source = source;
    }

    /**
     * Every call creates a new subscriber, so each downstream gets its own subscription to source.
     */
    @Override
    public void b(b_2<? super T> downstream) {

        DownstreamSubscriber<T> subscriber = new DownstreamSubscriber<>(downstream);

        source.subscribe(subscriber);
    }


    public static final class DownstreamSubscriber<T> implements r_2<T>, c_2 {

        public final b_2<? super T> downstream;

        /**
         * Stays null until onSubscribe runs, and cancel relies on it being set by then.
         */
        public v3.b_2 upstream;

        public DownstreamSubscriber(b_2<? super T> downstream) {

            this.downstream = downstream;
        }

        /**
         * Cancelling disposes the upstream.
         */
        @Override
        public void cancel() {
            upstream.dispose();
        }

        @Override
        public void onComplete() {

            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {

            downstream.onError(t);
        }

        @Override
        public void onNext(T t) {

            downstream.onNext(t);
        }

        // Requests are ignored.
        @Override
        public void request(long l) {

        }

        @Override
        public void onSubscribe(v3.b_2 d) {
            // Stored before the downstream is told, so a cancel made from within its onSubscribe
            // finds the upstream.
            this.upstream=d;
            downstream.onSubscribe(this);

        }
    }
}
