// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): a package fragment with its lazily read entries map and that property's metadata, as PackageFragmentHolder reads them; keeps the lazy value it is given.
package com.ixvonix.lib;

import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

public class PackageFragment {
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{ClassChecks.property1(new PropertyReference1Impl(ClassChecks.classOf(PackageFragment.class), "entries", "getEntries()Ljava/util/Map;"))};
    public final Function0<Map<?, ?>> entries;

    public PackageFragment(Function0<Map<?, ?>> entries) {
        this.entries = entries;
    }
}
