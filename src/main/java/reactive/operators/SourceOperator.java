package reactive.operators;

import java.util.Objects;

import t3.e_2;

/**
 * Wraps a source ({@link e_2}) and provides the
 * general API for operators that consume a single source.
 *
 * @param <T> The source value type of the source
 * @param <R> The result value type the operator produces
 */
public abstract class SourceOperator<T, R> extends e_2<R> {

    /**
     * The source.
     */
    public final e_2<T> source;

    /**
     * Constructs the operator with the specified source.
     *
     * @param source the source
     * @throws NullPointerException if {@code source} is {@code null}
     */
    public SourceOperator(e_2<T> source) {
        // A null source fails here at construction, rather than later when a subscriber arrives.
        Objects.requireNonNull(source, "source is null");
        this.source = source;
    }
}
