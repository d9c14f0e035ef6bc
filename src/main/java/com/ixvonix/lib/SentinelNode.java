/*
 * List node that answers false to o() and throws on p(), so it cannot be removed as the head.
 */
package com.ixvonix.lib;

public class SentinelNode extends ju1 {
    public SentinelNode() {
    }

    @Override
    public final boolean o() {
        return false;
    }

    @Override
    public final boolean p() {
        throw new IllegalStateException("head cannot be removed".toString());
    }
}
