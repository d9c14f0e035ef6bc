/*
 * A Single operator. It subscribes to source on the subscribing thread and moves only the success
 * or error to scheduler, through RxJava's observeOn.
 */
package com.ixvonix.lib;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/** Delivers the source's result to the observer on the given scheduler. */
public final class ObserveOnSingle<T> extends Single<T> {
    private final SingleSource<T> source;
    private final Scheduler scheduler;

    public ObserveOnSingle(SingleSource<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        // wrap adapts any SingleSource. Each subscriber gets its own chain and its own
        // subscription to source.
        Single.wrap(source).observeOn(scheduler).subscribe(observer);
    }
}
