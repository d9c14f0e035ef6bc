// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.ads.controllers;

public class e {
    public static void u(e target) {
    }

    public static void v(e a0, com.inmobi.media.bb a1) {
    }

    public static void s(e a0, java.util.Map a1) {
    }
}
