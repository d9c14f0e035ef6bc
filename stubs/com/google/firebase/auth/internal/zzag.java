// Stand-in for Firebase Auth's zzag (com.google.firebase.auth.internal; not served here): a SafeParcelable whose fields no file describes, so it parcels as an empty object.
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzag implements Parcelable {
    public static final Parcelable.Creator<zzag> CREATOR = new Parcelable.Creator<zzag>() {
        @Override
        public zzag createFromParcel(Parcel parcel) {
            parcel.setDataPosition(SafeParcelReader.validateObjectHeader(parcel));
            return new zzag();
        }

        @Override
        public zzag[] newArray(int size) {
            return new zzag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
    }
}
