/*
 * Immutable pair of long start and end values; no order between them is enforced.
 */
package com.ixvonix.lib;

public final class TimeRange {
    public final long start;
    public final long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
