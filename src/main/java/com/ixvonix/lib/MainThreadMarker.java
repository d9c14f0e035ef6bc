package com.ixvonix.lib;

import androidx.annotation.MainThread;

/**
 * Marker interface for types that are used on the main thread.
 */
@MainThread
public interface MainThreadMarker {}
