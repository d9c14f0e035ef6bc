/*
 * Single-method listener that receives the FormError when a consent form fails to load.
 */
package com.ixvonix.lib;

import com.google.android.ump.FormError;

public interface ConsentFormListener {
    void onConsentFormLoadFailure(FormError error);
}
