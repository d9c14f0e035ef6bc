/*
 * Callback interface that hands an Activity to its implementer once one is available.
 */
package com.ixvonix.lib;

import android.app.Activity;

public interface ActivityCallback {
    void onActivityAvailable(Activity activity);
}
