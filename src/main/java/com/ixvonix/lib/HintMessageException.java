/*
 * Subclass of MessageException that passes its message string straight to the parent constructor.
 */
package com.ixvonix.lib;

public final class HintMessageException extends MessageException {
    public HintMessageException(String str) {
        super(str);
    }
}
