// Stand-in for Firebase Auth's multi-factor user data (com.google.firebase.auth.internal, obfuscated name kept; not served here): keeps what it is built with.
package com.google.firebase.auth.internal;

import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.zze;

import java.util.List;

public class zzae {
    public final List<PhoneMultiFactorInfo> zza;
    public final zzag zzb;
    public final String zzc;
    public final zze zzd;
    public final zzx zze;

    public zzae(List<PhoneMultiFactorInfo> infos, zzag first, String second, zze third, zzx fourth) {
        this.zza = infos;
        this.zzb = first;
        this.zzc = second;
        this.zzd = third;
        this.zze = fourth;
    }
}
