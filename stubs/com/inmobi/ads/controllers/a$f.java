// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.ads.controllers;

public class a$f {
    public static void b(a target) {
    }
}
