/*
 * Map key for a class loader that does not keep the loader alive: the hash is the loader's
 * identity hash, fixed at construction, and equality compares the referents by identity.
 */
package com.ixvonix.lib;

import java.lang.ref.WeakReference;

/**
 * Key that holds a class loader weakly and compares loaders by identity.
 */
public final class ClassLoaderKey {
    public final WeakReference<ClassLoader> loaderRef;
    public final int loaderHash;

    public ClassLoaderKey(ClassLoader loader) {
        this.loaderRef = new WeakReference<>(loader);
        this.loaderHash = System.identityHashCode(loader);
    }

    @Override
    public final boolean equals(Object o) {
        // Once both loaders are collected, both references return null, so two cleared keys
        // compare equal.
        return o instanceof ClassLoaderKey && loaderRef.get() == ((ClassLoaderKey) o).loaderRef.get();
    }

    @Override
    public final int hashCode() {
        return loaderHash;
    }

    @Override
    public final String toString() {
        ClassLoader loader = loaderRef.get();
        String text = loader != null ? loader.toString() : null;
        return text != null ? text : "<null>";
    }
}
