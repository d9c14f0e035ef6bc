// Stand-in for Firebase Auth's zze (com.google.firebase.auth; not served here): a SafeParcelable whose fields no file describes, so it parcels as an empty object.
package com.google.firebase.auth;

import android.os.Parcelable;

import com.google.firebase.auth.internal.EmptySafeParcelable;

public class zze extends EmptySafeParcelable {
    public static final Parcelable.Creator<zze> CREATOR = creator(zze::new, zze[]::new);
}
