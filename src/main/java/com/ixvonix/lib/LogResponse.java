/*
 * Immutable value holding the wait before the next log request, equal to any BaseLogResponse that
 * reports the same wait.
 */
package com.ixvonix.lib;

public final class LogResponse extends BaseLogResponse {
    public final long waitMillis;

    public LogResponse(long j) {
        this.waitMillis = j;
    }

    @Override
    public final long getNextRequestWaitMillis() {
        return this.waitMillis;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BaseLogResponse) {
            return this.waitMillis == ((BaseLogResponse) obj).getNextRequestWaitMillis();
        }
        return false;
    }

    public final int hashCode() {
        long j = this.waitMillis;
        // Folds the 64-bit value into 32 bits by xoring its halves, then xors 1000003; e.g.
        // waitMillis 1 gives 1 ^ 1000003 = 1000002.
        return ((int) (j ^ (j >>> 32))) ^ 1000003;
    }

    public final String toString() {
        return FileChecks.buildString(StringUtils.newBuilder("LogResponse{nextRequestWaitMillis="), this.waitMillis, "}");
    }
}
