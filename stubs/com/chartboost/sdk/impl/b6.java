// Stand-in for an internal class of the Chartboost SDK: only the members the app code calls, doing no SDK work.
package com.chartboost.sdk.impl;

public class b6 {
    public static void a(b6 target) {
    }

    public interface a {
        void a(String value);
    }
}
