/*
 * Comparator whose mode picks the rule: 0 compares Integers through SortedVector.a, and any other
 * value compares Strings in natural order. Elements of another type throw ClassCastException.
 */
package com.ixvonix.lib;

import com.smaato.sdk.core.gdpr.tcfv2.model.SortedVector;

import java.util.Comparator;

public final class MixedComparator implements Comparator {
    public final int mode;

    public MixedComparator(int n) {
        this.mode = n;
    }

    @Override
    public final int compare(Object object, Object object2) {
        switch (this.mode) {
            case 0:
                return SortedVector.a((Integer) object, (Integer) object2);
            default:
                return ((String) object).compareTo((String) object2);
        }
    }
}
