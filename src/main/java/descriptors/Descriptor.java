/*
 * Interface that is both Annotated and Named, and adds a value check and a string rendering.
 */
package descriptors;

public interface Descriptor<T> extends Annotated, Named {
    boolean accepts(Object value);

    String render();
}
