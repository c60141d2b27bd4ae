/*
 * Defines a resource released through dispose and queried for that state through isDisposed.
 */
package app.disposable;

public interface Disposable {

    void dispose();

    boolean isDisposed();
}
