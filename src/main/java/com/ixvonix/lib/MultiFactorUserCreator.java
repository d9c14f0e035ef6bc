/*
 * Rebuilds a zzae object from a SafeParcel-encoded Parcel and makes arrays of that type.
 * createFromParcel reads field headers up to the end position given by the object header. It keeps
 * each known field by its id and passes all five to the zzae constructor, with null for any field
 * that was absent.
 */
package com.ixvonix.lib;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.internal.zzae;
import com.google.firebase.auth.internal.zzag;
import com.google.firebase.auth.internal.zzx;
import com.google.firebase.auth.zze;

import java.util.ArrayList;

public final class MultiFactorUserCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList arrayList = null;
        zzag zzagVar = null;
        String str = null;
        zze zzeVar = null;
        zzx zzxVar = null;
        // Fields may come in any order or be missing; a field that appears twice keeps its last
        // value.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    // Field 1 is a typed list of PhoneMultiFactorInfo, fields 2, 4 and 5 are
                    // nested parcelables, and field 3 is a string.
                    arrayList = SafeParcelReader.createTypedList(parcel, readHeader, PhoneMultiFactorInfo.CREATOR);
                    break;
                case 2:
                    zzagVar = (zzag) SafeParcelReader.createParcelable(parcel, readHeader, zzag.CREATOR);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    zzeVar = (zze) SafeParcelReader.createParcelable(parcel, readHeader, zze.CREATOR);
                    break;
                case 5:
                    zzxVar = (zzx) SafeParcelReader.createParcelable(parcel, readHeader, zzx.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so a parcel with extra fields
                    // can still be read.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // This throws when reading did not stop exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzae(arrayList, zzagVar, str, zzeVar, zzxVar);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzae[i];
    }
}
