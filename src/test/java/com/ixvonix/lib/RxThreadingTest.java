/*
 * Checks the threading of the Rx chain built from SingleCreate and ObserveOnSingle: the create
 * body runs on SchedulerProvider.io, off the main thread, and the observer's onSuccess runs on the
 * main looper. The test thread is Robolectric's main-looper thread, so the result only arrives
 * when the polling loop idles that looper.
 */
package com.ixvonix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxThreadingTest {
    @Test
    public void workRunsInBackgroundAndResultArrivesOnMainLooper() throws InterruptedException {
        // Atomic references carry values written on the worker and the main thread back to the
        // test's assertions.
        AtomicReference<Thread> workThread = new AtomicReference<>();
        AtomicReference<Looper> resultLooper = new AtomicReference<>();
        AtomicReference<String> result = new AtomicReference<>();
        // The shape PaintingTaskLoader.load() uses: SingleCreate on SchedulerProvider.io, observed on the main thread.
        Single<String> single = new SingleCreate<String>(emitter -> {
            workThread.set(Thread.currentThread());
            ((SingleCreate.Emitter<String>) emitter).onSuccess("done");
        }).subscribeOn(SchedulerProvider.io);
        // Wrapping in ObserveOnSingle with MainThreadScheduler makes the observer's callbacks run
        // as tasks posted to the main looper.
        new ObserveOnSingle<>(single, MainThreadScheduler.get()).subscribe(new SingleObserver<String>() {
            @Override public void onSubscribe(Disposable d) { }
            @Override public void onSuccess(String value) { resultLooper.set(Looper.myLooper()); result.set(value); }
            // An error also fills result, so the loop stops early and the equality assertion shows
            // the error text.
            @Override public void onError(Throwable e) { result.set("error " + e); }
        });
        // The loop runs at most 500 rounds of 10 ms, about five seconds, and stops once a result
        // is delivered; each idle runs the delivery if it has been posted.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("done", result.get());
        // The work thread differs from the main looper's thread, which shows the create body ran
        // in the background.
        assertNotSame(Looper.getMainLooper().getThread(), workThread.get());
        assertSame(Looper.getMainLooper(), resultLooper.get());
    }
}
