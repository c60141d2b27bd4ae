/*
 * A Declaration with const and lateinit flags; its nested accessor type adds nothing to
 * FunctionDescriptor.
 */
package descriptors;

public interface PropertyDescriptor<V> extends Declaration<V> {
    interface AccessorDescriptor<T> extends FunctionDescriptor<T> {

    }

    boolean isConst();

    boolean isLateinit();
}
