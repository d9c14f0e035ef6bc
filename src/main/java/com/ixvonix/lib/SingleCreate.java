/*
 * Adapts a callback-style source to a Single: subscribeActual hands the observer an Emitter before
 * running the source, and the Emitter lets only the first success or error through. Its atomic
 * reference holds the resource the source registers; a terminal signal swaps in DISPOSED, notifies
 * the observer, then disposes that resource.
 */
package com.ixvonix.lib;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.internal.disposables.CancellableDisposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.concurrent.atomic.AtomicReference;

/** A Single whose source pushes one result or error into an Emitter (RxJava's Single.create). */
public final class SingleCreate<T> extends Single<T> {
    private final SingleOnSubscribe<T> source;

    public SingleCreate(SingleOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Emitter<T> emitter = new Emitter<>(observer);
        // The observer gets the emitter before the source runs, so it can dispose it while the
        // source is still working.
        observer.onSubscribe(emitter);
        try {
            source.subscribe(emitter);
        } catch (Throwable ex) {
            // A throw from the source becomes an error signal; if a result was already sent, the
            // error goes to the global RxJava handler instead.
            emitter.onError(ex);
        }
    }

    /** Passes the first result or error on to the observer, then counts as disposed. */
    public static final class Emitter<T> extends AtomicReference<Disposable> implements SingleEmitter<T>, Disposable {
        private final SingleObserver<? super T> downstream;

        Emitter(SingleObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSuccess(T value) {
            // The swap makes the first terminal call win: a later onSuccess or onError, or one
            // after dispose, finds DISPOSED and is dropped.
            Disposable d = getAndSet(DisposableHelper.DISPOSED);
            if (d == DisposableHelper.DISPOSED) {
                return;
            }
            downstream.onSuccess(value);
            if (d != null) {
                d.dispose();
            }
        }

        @Override
        public void onError(Throwable t) {
            if (!tryOnError(t)) {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public boolean tryOnError(Throwable t) {
            Disposable d = getAndSet(DisposableHelper.DISPOSED);
            if (d == DisposableHelper.DISPOSED) {
                return false;
            }
            downstream.onError(t);
            if (d != null) {
                d.dispose();
            }
            return true;
        }

        @Override
        public void setDisposable(Disposable d) {
            // DisposableHelper.set disposes any resource set before, and disposes this one at once
            // if the emitter is already disposed.
            DisposableHelper.set(this, d);
        }

        @Override
        public void setCancellable(Cancellable c) {
            setDisposable(new CancellableDisposable(c));
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}
