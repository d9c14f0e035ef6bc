// Stand-in for an internal class of the AppLovin SDK (its bundled ExoPlayer): only the members the app code calls, doing no SDK work.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.v;
import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.c.h;
import com.applovin.exoplayer2.l.m;
import com.applovin.exoplayer2.m.o;

public class a {
    public static void b0(a collector) {
    }

    public static void c(b.a eventTime, String name, b listener) {
    }

    public static void c0(b.a eventTime, b listener) {
    }

    public static void i(b.a eventTime, boolean enabled, b listener) {
    }

    public static void i0(b listener, m flags) {
    }

    public static void I(b.a eventTime, b listener) {
    }

    public static void j0(b.a eventTime, e counters, b listener) {
    }

    public static void l(b.a eventTime, v format, h evaluation, b listener) {
    }

    public static void m(b.a eventTime, b listener) {
    }

    public static void v(b.a eventTime, o size, b listener) {
    }

    public static void Y(b.a eventTime, boolean enabled, b listener) {
    }
}
