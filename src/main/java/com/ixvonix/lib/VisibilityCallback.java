/*
 * Callback pair notified on show and on hide.
 */
package com.ixvonix.lib;

public interface VisibilityCallback {

    void onShow();
    void onHide();
}
