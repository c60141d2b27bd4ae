/*
 * Declares a three-argument function returning R, as a lambda.BaseFunction.
 */
package app.function;

public interface Function3<P1, P2, P3, R> extends lambda.BaseFunction<R> {
	R invoke(P1 a, P2 b, P3 c);
}
