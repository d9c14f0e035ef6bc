/*
 * Turns main-thread stall monitoring on and off and holds its timing settings. start() and stop()
 * both lock on the BlockCanaryControl class and share the enabled flag, so a repeated call does
 * nothing. start() picks a context, stores its application context and fresh options for the
 * monitor, installs the main looper's message printer once and logs an event. stop() removes the
 * printer and cancels the dump, sample and timeout jobs. loadConfig() changes the timeout and
 * interval without taking the lock.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.os.Looper;

import com.norsalix.art.PaintingApplication;

import java.lang.ref.Reference;

import kotlinx.coroutines.Job;

import org.json.JSONException;
import org.json.JSONObject;

public final class BlockCanaryConfig {
    public static final int maxEntries = RandomUtils.instance.nextInt(10000);
    /**
     * Read and written only under the BlockCanaryControl class lock, in start() and stop().
     */
    public static boolean enabled;
    public static long intervalMillis = 500L;
    /**
     * Both durations keep these defaults until loadConfig() finds the matching key.
     */
    public static long timeoutMillis = 4000L;


    public static final class BlockCanaryControl {

        public static void start() {
            synchronized (BlockCanaryControl.class) {
                if (!enabled) {
                    enabled = true;
                    BlockMonitor.Companion companion = BlockMonitor.Companion;
                    Reference contextRef = DebugFlags2.contextRef;
                    Context context = contextRef == null ? null : (Context) contextRef.get();
                    // Context lookup order is the referenced context, then the current activity,
                    // then the application instance; if all three are null,
                    // getApplicationContext() below throws a NullPointerException.
                    if (context == null) {
                        context = CurrentActivityProvider.current();
                    }
                    if (context == null) {
                        context = PaintingApplication.instance;
                    }
                    MonitorOptions options = new MonitorOptions();
                    BlockMonitorContext.appContext = context.getApplicationContext();
                    BlockMonitorContext.options = options;
                    BlockMonitor monitor = companion.getInstance();
                    // The monitor's own started flag guards the printer, so a monitor that is
                    // already running gets no second setMessageLogging call.
                    if (!monitor.started) {
                        monitor.started = true;
                        Looper.getMainLooper().setMessageLogging(MainLooperMonitor.printer);
                    }
                    BlockCanaryAnalytics.tracker.logEvent("BlockCanary_Start");
                }
            }
        }

        public static void stop() {
            synchronized (BlockCanaryControl.class) {
                if (enabled) {
                    BlockMonitor monitor = BlockMonitor.Companion.getInstance();
                    if (monitor.started) {
                        monitor.started = false;
                        // Passing null detaches the printer, so the looper stops calling it for
                        // each message.
                        Looper.getMainLooper().setMessageLogging(null);
                        Job dumpJob = MainLooperMonitor.dumpJob;
                        if (dumpJob != null) {
                            dumpJob.cancel(null);
                        }
                        Job sampleJob = MainLooperMonitor.sampleJob;
                        if (sampleJob != null) {
                            sampleJob.cancel(null);
                        }
                        Job timeoutJob = MainLooperMonitor.timeoutJob;
                        if (timeoutJob != null) {
                            timeoutJob.cancel(null);
                        }
                    }
                    // Cleared even when the monitor was not started, so a later start() runs in
                    // full.
                    enabled = false;
                    BlockCanaryAnalytics.tracker.logEvent("BlockCanary_Stop");
                }
            }
        }

        public static void loadConfig(JSONObject config) throws JSONException {
            // An absent key leaves the current value. A present value that can't be read as a long
            // throws JSONException, and because timeout is set before interval is read, the
            // timeout change stays in place.
            if (config.has("timeout")) {
                timeoutMillis = config.getLong("timeout");
            }
            if (config.has("interval")) {
                intervalMillis = config.getLong("interval");
            }
        }
    }
}
