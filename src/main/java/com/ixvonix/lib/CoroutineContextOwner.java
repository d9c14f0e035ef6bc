package com.ixvonix.lib;

/**
 * Exposes a CoroutineContextType to callers; implementations choose which one.
 */
public interface CoroutineContextOwner {
    CoroutineContextType getCoroutineContext();
}
