/*
 * A Completable operator. It subscribes to source on the subscribing thread and moves only the
 * completion or error to scheduler, by chaining RxJava's observeOn.
 */
package com.ixvonix.lib;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;

/** Delivers the source's completion or error to the observer on the given scheduler. */
public final class ObserveOnCompletable extends Completable {
    private final CompletableSource source;
    private final Scheduler scheduler;

    public ObserveOnCompletable(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        // wrap adapts any CompletableSource. A new chain is built for each subscriber, so each
        // subscribe subscribes to source again.
        Completable.wrap(source).observeOn(scheduler).subscribe(observer);
    }
}
