/*
 * Property descriptor that also extends a_2 and exposes a delegate object and a getter typed with
 * the same parameter as the property.
 */
package descriptors;

import app.function.a_2;

public interface PropertyWithAccessors<V> extends PropertyDescriptor<V>, a_2<V> {

    Object getDelegate();

    GetterDescriptor<V> getGetter();

    interface GetterDescriptor<T> extends PropertyDescriptor.AccessorDescriptor<T>, a_2<T> {

    }
}
