/*
 * Dialog listener that hands a WebView geolocation permission callback, its origin, the dialog and
 * the pressed button to a static helper.
 */
package com.ixvonix.lib;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.w9$h;

public final class GeolocationDialogClickListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    /**
     * The origin comes first in the constructor but second in the helper call.
     */
    public GeolocationDialogClickListener(String origin, GeolocationPermissions.Callback callback) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        w9$h.a(this.callback, this.origin, dialogInterface, i2);
    }
}
