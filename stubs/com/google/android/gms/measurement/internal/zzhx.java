// Stand-in for the measurement SDK's service interface (com.google.android.gms.measurement.internal, obfuscated names kept as the app overrides them; not served here).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface zzhx {
    int zza(String origin);

    long zzb();

    Object zzg(int type);

    String zzh();

    String zzi();

    String zzj();

    String zzk();

    List zzm(String name, String origin);

    Map zzo(String origin, String name, boolean internal);

    void zzp(String adUnitId);

    void zzq(String name, String origin, Bundle bundle);

    void zzr(String adUnitId);

    void zzs(String origin, String name, Bundle params);

    void zzt(String origin, String name, Bundle params, long timestamp);

    void zzu(zzgs listener);

    void zzv(Bundle property);

    void zzw(zzgr interceptor);

    void zzx(zzgs listener);
}
