/*
 * Receives success or status text, a failure message with its exception, or an exception alone.
 */
package com.ixvonix.lib;

public interface ResultCallback {
    void onException(Exception exc);

    void onFailure(String str, Exception exc);

    void onStatus(String str);

    void onSuccess(String str);
}
