/*
 * Holds a changeable group of Disposable items so they can be disposed together. Items join
 * through add and leave through remove or delete. The first dispose call sets the disposed flag
 * and detaches the set under the lock, then disposes every held item outside it. Any item added
 * after that is disposed at once instead of stored. Reads of disposed skip the lock when the
 * container is already shut.
 */
package app.disposable;

import com.facebook.internal.d_2;

import collection.OpenHashSet;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import container.DisposableContainer;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Created by the first add and set back to null by dispose, so null means either nothing was
     * ever added or the container is disposed.
     */
    public OpenHashSet<Disposable> set;

    /**
     * Volatile so the unlocked fast-path checks see a dispose made on another thread; every write
     * to it happens under the lock.
     */
    public volatile boolean disposed;

    public CompositeDisposable() {
    }

    @Override
    public boolean add(Disposable d) {
        Objects.requireNonNull(d, "d is null");
        if (!disposed) {
            synchronized (this) {
                // Checked twice: the unlocked read skips the lock once disposed, and this locked
                // read settles the race with a concurrent dispose.
                if (!disposed) {
                	OpenHashSet<Disposable> set = this.set;
                    if (set == null) {
                        this.set = set = new OpenHashSet<>();
                    }
                    // Returns true whenever the container is live, even if d was already present,
                    // since the result of set.add is not used.
                    set.add(d);
                    return true;
                }
            }
        }
        // Reached only after disposal: d is disposed here so a late arrival is not left running.
        d.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable d) {
        Objects.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> set = this.set;
            if (set == null) {
                return false;
            }
            // linear probing lookup in the open-addressed table
            Object[] keys = set.keys;
            int mask = set.mask;
            // Probing starts at the mixed hash masked to the table size; e.g. with mask 15 and a
            // mixed hash of 37 the search begins at slot 5, and a miss there moves on to 6, 7 and
            // so on, wrapping from 15 to 0.
            int pos = OpenHashSet.mix(d.hashCode()) & mask;
            Object current = keys[pos];
            // An empty slot ends the probe chain, so d is not in the set.
            if (current == null) {
                return false;
            }
            if (!current.equals(d)) {
                do {
                    pos = (pos + 1) & mask;
                    current = keys[pos];
                    if (current == null) {
                        return false;
                    }
                } while (!current.equals(d));
            }
            set.removeEntry(pos, keys, mask);
            return true;
        }
    }

    @Override
    public boolean delete(Disposable d) {
        // d is disposed only when it was actually present; once the container is disposed, remove
        // returns false and delete does nothing.
        if (remove(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    public int size() {
        // Returns 0 both when nothing was ever added and after disposal.
        if (disposed) {
            return 0;
        }
        synchronized (this) {
            if (disposed) {
                return 0;
            }
            OpenHashSet<Disposable> set = this.set;
            return set != null ? set.size : 0;
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            // Flag and detach happen under the lock, so a concurrent add either lands in the
            // detached set or sees disposed and disposes its own item.
            disposed = true;
            set = this.set;
            this.set = null;
        }

        // Children are disposed outside the lock; any of them that call back into remove or add
        // find disposed already set and return early.
        dispose(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @SuppressWarnings({"unchecked", "SuspiciousToArrayCall", "rawtypes"})
    void dispose(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        Object[] array = set.keys; // unsubscribe outside of lock
        // The raw key table keeps empty slots as null, which the instanceof test skips.
        for (Object o : array) {
            if (o instanceof Disposable) {
                Disposable d = (Disposable) o;
                // A throwing item does not stop the loop: every remaining item is still disposed,
                // and each error is passed to d_2.U and collected.
                try {
                    d.dispose();
                } catch (Throwable ex) {
                    d_2.U(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }

        if (errors != null) {
            // A single error is rethrown through ExceptionHelper.d; two or more are wrapped
            // together in one CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.d(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
