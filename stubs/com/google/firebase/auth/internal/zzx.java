// Stand-in for Firebase Auth's zzx (com.google.firebase.auth.internal; not served here): a SafeParcelable whose fields no file describes, so it parcels as an empty object.
package com.google.firebase.auth.internal;

import android.os.Parcelable;

public class zzx extends EmptySafeParcelable {
    public static final Parcelable.Creator<zzx> CREATOR = creator(zzx::new, zzx[]::new);
}
