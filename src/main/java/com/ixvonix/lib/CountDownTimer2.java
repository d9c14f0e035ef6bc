package com.ixvonix.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * Counts down to a deadline, ticking once per period on the given looper.
 */
public abstract class CountDownTimer2 {
    /**
     * Elapsed realtime, in seconds, at which the countdown ends.
     */
    public long deadline;
    /**
     * Tick interval in seconds; every delay below is converted from seconds to milliseconds.
     */
    public final long period;
    public long lastTick;

    public final TickHandler handler;

    private final static int RUNNING = 1;

    private final static int FINISHED = 5;

    private final static int CANCELLED = 3;

    public int state;

    public CountDownTimer2(long periodSeconds, @NonNull Looper panelLooper) {
        // the period is always one second; periodSeconds is not used
        this.period = 1L;
        handler = new TickHandler(panelLooper);
        state = RUNNING;
    }

    public final class TickHandler extends Handler {
        public TickHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(@NonNull Message msg) {
            // State checks and changes run under the timer's own monitor.
            synchronized (CountDownTimer2.this) {
                // A cancelled timer drops the pending message without rescheduling, which ends the
                // loop.
                if (state == CANCELLED) {
                    return;
                }
                // Whole seconds, truncated: with a deadline of 100 and 97,900 ms elapsed, 3 are
                // left.
                final long secondsLeft = deadline - TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime());

                if (secondsLeft <= 0) {
                    if (state != FINISHED) {
                        // The cast requires every instance to be a CountdownHost.Timer; any other
                        // subclass fails here.
                        CountdownHost.Listener listener = ((CountdownHost.Timer)CountDownTimer2.this).this$0.listener;
                        if (listener != null) {
                            listener.onFinish();
                        }
                        // Set after notifying and checked above, so onFinish runs at most once.
                        state = FINISHED;
                    }

                } else if (secondsLeft < period) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(1), TimeUnit.SECONDS.toMillis(secondsLeft));
                } else {
                    long lastTickStart = TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime());

                    CountdownHost.onTick(((CountdownHost.Timer)CountDownTimer2.this).this$0, secondsLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + period - TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime());

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) {
                        // Example: a tick that started at 10 s and ended at 12 s with period 1
                        // gives -1, which is raised to 0.
                        delay += period;
                    }

                    // Read after onTick returns, so a state set during the tick stops
                    // rescheduling.
                    if (state == 4 || state == FINISHED) {
                        return;
                    }

                    sendMessageDelayed(obtainMessage(1), TimeUnit.SECONDS.toMillis(delay));
                }
            }
        }
    }
}
