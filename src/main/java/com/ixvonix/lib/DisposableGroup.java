/*
 * Holds a set of Disposables that are torn down together. add registers one while the group is
 * live, remove and detach take one out, and dispose marks the group finished and disposes
 * everything held. The volatile disposed flag is read once without the lock as a fast path and
 * again under the lock. So a call racing with dispose either joins the set before it is emptied or
 * sees the flag. The set is created lazily on the first add and dropped on dispose.
 */
package com.ixvonix.lib;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.disposables.Disposable;

public final class DisposableGroup implements Disposable, DisposableRegistry {
    /**
     * Null until the first add and set back to null by dispose; every read and write of it happens
     * under this object's monitor.
     */
    public LinearProbeSet<Disposable> disposables;
    public volatile boolean disposed;

    @Override
    public final boolean add(Disposable disposable) {
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    LinearProbeSet<Disposable> disposables = this.disposables;
                    if (disposables == null) {
                        disposables = new LinearProbeSet<Disposable>();
                        this.disposables = disposables;
                    }
                    disposables.add(disposable);
                    return true;
                }
            }
        }
        // Reached once the group is disposed: the late arrival is disposed at once instead of
        // being kept, and false tells the caller it was not stored.
        disposable.dispose();
        return false;
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final boolean remove(Disposable disposable) {
        // Only a member that is found and unlinked gets disposed; an absent one is left alone and
        // false is returned.
        if (!this.detach(disposable)) {
            return false;
        }
        disposable.dispose();
        return true;
    }

    @Override
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        LinearProbeSet<Disposable> disposables;
        List errors;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            // The flag and the set are swapped out under the lock, but members are disposed after
            // the lock is released, so their dispose code runs without this monitor held.
            this.disposed = true;
            disposables = this.disposables;
            errors = null;
            this.disposables = null;
        }
        if (disposables != null) {
            // Walks the raw slot array, where empty slots are null and fail the instanceof test.
            // One member failing does not stop the rest from being disposed.
            for (Object entry : disposables.keys) {
                if (entry instanceof Disposable) {
                    try {
                        ((Disposable) entry).dispose();
                    } catch (Throwable e) {
                        // Fatal errors are rethrown at once; any other error is collected and
                        // reported after all members are processed.
                        Exceptions.throwIfFatal(e);
                        if (errors == null) {
                            errors = new ArrayList<>();
                        }
                        errors.add(e);
                    }
                }
            }
            if (errors != null) {
                // A single failure is rethrown through ExceptionHelper, while two or more are
                // reported together in MultipleErrorsException.
                if (errors.size() == 1) {
                    throw ExceptionHelper.wrapOrThrow((Throwable) errors.get(0));
                }
                throw new MultipleErrorsException(errors);
            }
        }
    }

    @Override
    public final boolean detach(Disposable disposable) {
        if (disposable == null) {
            throw new NullPointerException("disposables is null");
        }
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            LinearProbeSet<Disposable> disposables = this.disposables;
            if (disposables == null) {
                return false;
            }
            // open addressing: spread the hash, then probe linearly until the entry or an empty slot
            Object[] keys = disposables.keys;
            int mask = disposables.mask;
            // For example, with mask 15 the multiplied hash has its high 16 bits xored into the
            // low ones, and the low 4 bits pick the start slot. A collision moves to the next
            // slot, wrapping from 15 to 0.
            int hash = disposable.hashCode() * -1640531527;
            int index = (hash ^ hash >>> 16) & mask;
            Object current = keys[index];
            if (current == null) {
                return false;
            }
            // The match uses equals rather than identity, and reaching a null slot ends the probe
            // because the entry cannot lie past an empty slot.
            while (!current.equals(disposable)) {
                index = index + 1 & mask;
                current = keys[index];
                if (current == null) {
                    return false;
                }
            }
            // removeEntry gets the found slot together with the mask and array it was found in, so
            // it works on the same table this probe read.
            disposables.removeEntry(index, mask, keys);
            return true;
        }
    }
}
