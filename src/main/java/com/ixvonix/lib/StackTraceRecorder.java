/*
 * Sampler that snapshots a thread's stack on each capture. It keeps the raw frames as the latest
 * trace and stores the formatted text, keyed by capture time, in a shared bounded map. Both static
 * fields are guarded by the traces map's lock, and getLastStackTrace reads the newest array under
 * that lock.
 */
package com.ixvonix.lib;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class StackTraceRecorder extends AbstractSampler {
    public static StackTraceElement[] lastStackTrace = new StackTraceElement[0];
    public static final LinkedHashMap<Long, String> traces = new LinkedHashMap<>();
    /**
     * Fixed at 20 for each recorder, but the map it bounds is static and shared by every recorder.
     */
    public final int maxEntries;
    public final Thread thread;

    public StackTraceRecorder(Thread thread, long sampleInterval) {
        super(sampleInterval, null);
        this.thread = thread;
        this.maxEntries = 20;
    }

    public static StackTraceElement[] getLastStackTrace() {
        StackTraceElement[] stackTraceElementArr;
        LinkedHashMap<Long, String> linkedHashMap = traces;
        synchronized (linkedHashMap) {
            stackTraceElementArr = lastStackTrace;
        }
        return stackTraceElementArr;
    }

    @Override
    public final void captureStackTrace() {
        StringBuilder sb2 = new StringBuilder();
        StackTraceElement[] stackTrace = this.thread.getStackTrace();
        Intrinsics.checkNotNullExpressionValue(stackTrace, "currentThread.stackTrace");
        synchronized (traces) {
            lastStackTrace = stackTrace;
        }
        // Each frame becomes one line ending in CRLF.
        for (StackTraceElement stackTraceElement : stackTrace) {
            sb2.append(stackTraceElement.toString());
            sb2.append("\r\n");
        }
        LinkedHashMap<Long, String> linkedHashMap = traces;
        synchronized (linkedHashMap) {
            int size = linkedHashMap.size();
            int limit = this.maxEntries;
            // Evict the oldest entry once the limit is reached.
            if (size == limit && limit > 0) {
                linkedHashMap.remove(linkedHashMap.keySet().iterator().next());
            }
            // Keys are millisecond times, so two captures in the same millisecond share a key and
            // the later text replaces the earlier one.
            linkedHashMap.put(Long.valueOf(System.currentTimeMillis()), sb2.toString());
        }
    }
}
