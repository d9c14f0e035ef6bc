// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.ads.controllers;

public class d {
    public static void B(d target) {
    }

    public static void z(d a0) {
    }

    public static void C(d a0) {
    }

    public static void A(d a0, com.inmobi.ads.AdMetaInfo a1) {
    }
}
