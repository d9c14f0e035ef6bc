// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.util;

public class Threads {
    public static void b(Runnable runnable, java.util.concurrent.atomic.AtomicBoolean atomicBoolean) {
    }
}
