package com.ixvonix.lib;

/** A source emitted more items than were requested. */
public final class BackpressureException extends RuntimeException {
}
