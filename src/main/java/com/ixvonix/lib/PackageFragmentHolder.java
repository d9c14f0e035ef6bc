/*
 * Wraps a non-null PackageFragment as a FragmentSource. Its string form lists the fragment and the
 * keys of its entries map, and release does nothing.
 */
package com.ixvonix.lib;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class PackageFragmentHolder implements FragmentSource {
    public final PackageFragment packageFragment;

    public PackageFragmentHolder(PackageFragment packageFragment) {
        Intrinsics.checkNotNullParameter(packageFragment, "packageFragment");
        this.packageFragment = packageFragment;
    }

    @Override
    public final String toString() {
        // The entries value is read through CollectionUtils.getValue with the first delegated
        // property and cast to Map, and only its key set is printed.
        return this.packageFragment + ": " + ((Map) CollectionUtils.getValue(this.packageFragment.entries, PackageFragment.delegatedProperties[0])).keySet();
    }

    @Override
    public final void release() {
    }
}
