// Stand-in for Firebase Auth's zzag (com.google.firebase.auth.internal; not served here): a SafeParcelable whose fields no file describes, so it parcels as an empty object.
package com.google.firebase.auth.internal;

import android.os.Parcelable;

public class zzag extends EmptySafeParcelable {
    public static final Parcelable.Creator<zzag> CREATOR = creator(zzag::new, zzag[]::new);
}
