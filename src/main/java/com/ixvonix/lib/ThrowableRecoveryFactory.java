package com.ixvonix.lib;

/**
 * Marker interface that extends BaseContract and declares no members of its own.
 */
public interface ThrowableRecoveryFactory extends BaseContract {
}
