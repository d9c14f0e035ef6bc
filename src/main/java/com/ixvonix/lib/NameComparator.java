package com.ixvonix.lib;

import java.util.Comparator;

public final class NameComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be NamedElement, or the cast throws; names may be null.
        return AdSdkBridge.compareNullable(((NamedElement) first).getName(), ((NamedElement) second).getName());
    }
}
