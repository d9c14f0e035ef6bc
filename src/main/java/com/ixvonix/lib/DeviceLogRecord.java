/*
 * Holds one log entry: per-entry fields filled in by callers, plus device constants computed once
 * when the class loads. Four builders hold the formatted text, and toString joins them. The static
 * block runs LogConfig initialisation before any constant is set.
 */
package com.ixvonix.lib;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class DeviceLogRecord {
    public static final Companion Companion = new Companion();
    /**
     * One formatter is shared by every record, and SimpleDateFormat is not thread-safe, so
     * formatting from several threads needs outside synchronization.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    public static final String UNKNOWN;
    public static final String MODEL;
    public static final String OS_VERSION;
    public static final int CPU_CORES;
    public String tag;
    public String message;
    public String fileName;
    public String className;
    public int lineNumber;
    public String methodName;
    public String threadName;
    public String label;
    public long timestamp;
    public long threadId;
    public String processName;
    public String sdkVersion;
    public boolean hasThrowable;
    public String stackTrace;
    public String prefix = "";
    public int pid = -1;
    public String category = "";
    public ArrayList<String> lines = new ArrayList<>();
    public final StringBuilder headBuilder = new StringBuilder();
    public final StringBuilder bodyBuilder = new StringBuilder();
    public final StringBuilder sourceBuilder = new StringBuilder();
    public final StringBuilder tailBuilder = new StringBuilder();

    static {
        LogConfig.INSTANCE.init();
        UNKNOWN = "unknown";
        MODEL = Build.MODEL;
        OS_VERSION = String.valueOf(Build.VERSION.SDK_INT) + " " + Build.VERSION.RELEASE;
        // The core count is computed once and cached
        if (PerformanceUtils.coreCount == 0) {
            try {
                // The count is the number of entries accepted by CpuFileFilter; if listFiles
                // returns null because the directory cannot be read, taking .length throws, and
                // the catch below sets 1.
                PerformanceUtils.coreCount = new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter()).length;
            } catch (Exception e) {
                Log.e("PerformanceUtils", "getNumCores exception", e);
                PerformanceUtils.coreCount = 1;
            }
        }
        // Reads the shared cache, so a count computed earlier by other code is reused as is.
        CPU_CORES = PerformanceUtils.coreCount;
    }

    @Override
    public final String toString() {
        // Output order is head, source, body, tail, which is not the order the builders are
        // declared in.
        return headBuilder.toString() + sourceBuilder + bodyBuilder + tailBuilder;
    }

    public static final class Companion {
    }
}
