// Stand-in for an internal class of the Smaato SDK: only the members the app code calls; it compares two integers.
package com.smaato.sdk.core.gdpr.tcfv2.model;

public class SortedVector {
    public static int a(Integer number, Integer number2) {
        return Integer.compare(number, number2);
    }
}
