package com.ixvonix.lib;

import kotlin.coroutines.CoroutineContext;

/**
 * Exposes a CoroutineContext to callers; implementations choose which one.
 */
public interface CoroutineContextOwner {
    CoroutineContext getCoroutineContext();
}
