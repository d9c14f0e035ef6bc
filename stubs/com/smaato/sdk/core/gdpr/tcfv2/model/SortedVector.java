// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.gdpr.tcfv2.model;

public class SortedVector {
    public static int a(java.lang.Integer a0, java.lang.Integer a1) {
        return 0;
    }
}
