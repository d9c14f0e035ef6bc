/*
 * Short haptic ticks and a dp-to-pixel helper. vibrateAsync wraps vibrate in a Completable that
 * runs on the io scheduler, delivers its result on the main thread and ignores every callback.
 */
package com.ixvonix.lib

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

object HapticUtils {

    @JvmStatic
    fun vibrate(context: Context, emitter: CompletableEmitter) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        try {
            // On API 26 and later the effect is a 40 ms one-shot at amplitude 60 on the 1 to 255
            // scale; older devices get a 40 ms pulse at default strength.
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        40L,
                        60
                    )
                )

            } else {
                vibrator.vibrate(40L)
            }
        } catch (exception: NullPointerException) {
            // Vibration failures are ignored.
        }
        // The emitter completes even after a caught NullPointerException, so that case never
        // reaches the subscriber as an error.
        emitter.onComplete()
    }

    @JvmStatic
    fun vibrateAsync(context: Context) {
        ObserveOnCompletable(
            Completable.create { emitter: CompletableEmitter -> vibrate(context, emitter) }.subscribeOn(SchedulerProvider.io),
            AndroidSchedulers.mainThread()
        ).subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * dp转换px
     */
    @JvmStatic
    fun dpToPx(dp: Float): Float {
        // This uses the system-wide density rather than a context's; for example, density 2.75
        // turns 10 dp into 27.5 px.
        val displayMetrics = Resources.getSystem().displayMetrics
        val px = dp * displayMetrics.density
        return px
    }
}
