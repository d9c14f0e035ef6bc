package com.ixvonix.lib;

/**
 * The purchase token to consume.
 */
public final class ConsumeRequest {
    public String purchaseToken;
}
