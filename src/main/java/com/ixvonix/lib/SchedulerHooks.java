/*
 * RxJava-style global hooks. requireScheduler gets a scheduler from a callable. reportError sends
 * errors to an installable global consumer, or otherwise to the current thread's uncaught
 * exception handler. requireRunnable rejects null. onErrorConsumer is the only shared state and is
 * read once per reportError call.
 */
package com.ixvonix.lib;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.ExceptionHelper;
import java.util.concurrent.Callable;
import io.reactivex.Scheduler;

public final class SchedulerHooks {

    /**
     * Calls the supplier once. A null result or any thrown error is wrapped by ExceptionHelper and
     * rethrown.
     */
    public static Scheduler requireScheduler(Callable<Scheduler> supplier) {
        Scheduler sch;
        try {
            Object scho = supplier.call();
            if (scho == null) {
                throw new NullPointerException("Scheduler Callable result can't be null");
            }
            sch = (Scheduler) scho;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }

        return sch;
    }

    public static void reportError(Throwable ex) {
        Consumer<? super Throwable> f = onErrorConsumer;
        // A null error becomes a NullPointerException, and any error outside the listed exception
        // types is wrapped in UndeliveredErrorException. For example, an IOException arrives
        // wrapped, while an IllegalStateException passes through unchanged.
        if (ex == null) {
            ex = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!(ex instanceof UnhandledErrorException || ex instanceof BackpressureException
                || ex instanceof IllegalStateException || ex instanceof NullPointerException
                || ex instanceof IllegalArgumentException || ex instanceof MultipleErrorsException)) {
            ex = new UndeliveredErrorException(ex);
        }

        if (f != null) {
            try {
                f.accept(ex);
                return;
            } catch (Throwable eex) {
                eex.printStackTrace();
                Thread t = Thread.currentThread();
                t.getUncaughtExceptionHandler().uncaughtException(t, eex);
            }
        }
        ex.printStackTrace();
        Thread t = Thread.currentThread();
        t.getUncaughtExceptionHandler().uncaughtException(t, ex);
    }

    public static void requireRunnable(Runnable r) {
        if (r == null) throw new NullPointerException("run is null");
    }

    /**
     * Volatile, so a consumer installed on one thread is seen by reportError on any thread.
     */
    public static volatile Consumer<? super Throwable> onErrorConsumer;
}
