/*
 * Parcelable creator that rebuilds a zzz from a safe-parcel: it reads fields up to the object's
 * end position, taking field 1 as the first long and field 2 as the second and skipping any other
 * id, then checks the parcel stops exactly there. newArray returns a typed zzz array.
 */
package com.ixvonix.lib;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.internal.zzz;

public final class TokenCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        long secondValue = 0;
        long firstValue = 0;
        // Fields may come in any order; an absent field stays 0, and a repeated id keeps its last
        // value.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                firstValue = SafeParcelReader.readLong(parcel, readHeader);
            } else {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                } else {
                    secondValue = SafeParcelReader.readLong(parcel, readHeader);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzz(firstValue, secondValue);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzz[i];
    }
}
