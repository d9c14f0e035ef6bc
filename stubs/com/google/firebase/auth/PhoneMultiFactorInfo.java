// Stand-in for Firebase Auth's PhoneMultiFactorInfo (com.google.firebase.auth; not served here): a SafeParcelable whose fields no file describes, so it parcels as an empty object.
package com.google.firebase.auth;

import android.os.Parcelable;

import com.google.firebase.auth.internal.EmptySafeParcelable;

public class PhoneMultiFactorInfo extends EmptySafeParcelable {
    public static final Parcelable.Creator<PhoneMultiFactorInfo> CREATOR = creator(PhoneMultiFactorInfo::new, PhoneMultiFactorInfo[]::new);
}
