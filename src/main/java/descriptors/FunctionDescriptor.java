/*
 * A Declaration that also extends a_2 and exposes boolean modifier flags, one of them re-declaring
 * isSuspend.
 */
package descriptors;

import m4.a_2;

public interface FunctionDescriptor<R> extends a_2<R>, Declaration<R> {
    boolean isInline();
    boolean isInfix();
    boolean isOperator();
    boolean isExternal();
    @Override
    boolean isSuspend();
}
