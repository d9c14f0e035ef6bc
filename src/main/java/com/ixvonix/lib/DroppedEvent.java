package com.ixvonix.lib;

/** A count of events the event log dropped, by reason. */
public final class DroppedEvent {
    public enum Reason { REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOAD, SERVER_ERROR }

    private DroppedEvent() {
    }
}
