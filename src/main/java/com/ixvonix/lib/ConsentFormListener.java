package com.ixvonix.lib;

/**
 * Called when a consent form fails to load, with the error.
 */
public interface ConsentFormListener {
    void onConsentFormLoadFailure(ConsentFormError error);
}
