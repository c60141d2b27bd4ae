/*
 * Declares a four-argument function returning R, as a lambda.BaseFunction.
 */
package app.function;

public interface Function4<P1, P2, P3, P4, R> extends lambda.BaseFunction<R>  {
	R invoke(P1 a, P2 b, P3 c, P4 d);
}
