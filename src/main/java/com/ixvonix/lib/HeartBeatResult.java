/*
 * Holds a user agent and a list of used dates, compared by value with any HeartBeatResultBase.
 */
package com.ixvonix.lib;

import java.util.ArrayList;
import java.util.List;

public final class HeartBeatResult extends HeartBeatResultBase {
    public final String userAgent;
    public final List<String> usedDates;

    public HeartBeatResult(String userAgent, ArrayList usedDates) {
        // Only userAgent is null-checked. usedDates is stored as the given list.
        if (userAgent == null) {
            throw new NullPointerException("Null userAgent");
        }
        this.userAgent = userAgent;
        this.usedDates = usedDates;
    }

    @Override
    public final List<String> getUsedDates() {
        return usedDates;
    }

    @Override
    public final String getUserAgent() {
        return userAgent;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the getters, so any HeartBeatResultBase implementation with equal
        // values counts as equal.
        if (o instanceof HeartBeatResultBase) {
            HeartBeatResultBase other = (HeartBeatResultBase) o;
            return userAgent.equals(other.getUserAgent()) && usedDates.equals(other.getUsedDates());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 0xf4243 is 1000003, the same multiplier used here. Int overflow wraps, which is
        // acceptable for a hash.
        return (userAgent.hashCode() ^ 0xf4243) * 1000003 ^ usedDates.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.newBuilder("HeartBeatResult{userAgent=").append(userAgent).append(", usedDates=").append(usedDates).append("}").toString();
    }
}
