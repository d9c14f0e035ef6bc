// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.ads.controllers;

public class d {
    public static void B(com.inmobi.ads.controllers.d target) {
    }
    public static void z(com.inmobi.ads.controllers.d a0) {
    }
    public static void C(com.inmobi.ads.controllers.d a0) {
    }
    public static void A(com.inmobi.ads.controllers.d a0, com.inmobi.ads.AdMetaInfo a1) {
    }
}
