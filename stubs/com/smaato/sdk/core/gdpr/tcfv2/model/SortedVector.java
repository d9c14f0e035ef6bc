// Stand-in for an internal class of the Smaato SDK: only the members the app code calls; it compares two integers.
package com.smaato.sdk.core.gdpr.tcfv2.model;

public class SortedVector {
    public static int a(Integer a0, Integer a1) {
        return Integer.compare(a0, a1);
    }
}
