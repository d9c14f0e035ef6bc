// Stand-in for an internal class of the Chartboost SDK: only the members the app code calls, doing no SDK work.
package com.chartboost.sdk.impl;

public class m2 {
    public static void a(m2 target, q5 target2, r5 target3) {
    }
}
