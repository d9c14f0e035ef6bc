package com.ixvonix.lib;

/**
 * Supplies a user agent string to callers that need one.
 */
public interface UserAgentProvider {
    String getUserAgent();
}
