// Stand-in for the measurement SDK's core (com.google.android.gms.internal.measurement, obfuscated names kept as the app calls them; not served here): the members the app calls, which nothing here implements.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzgr;
import com.google.android.gms.measurement.internal.zzgs;

import java.util.List;
import java.util.Map;

public abstract class zzee {
    public abstract int zza(String origin);

    public abstract long zzb();

    public abstract Object zzh(int type);

    public abstract String zzl();

    public abstract String zzm();

    public abstract String zzn();

    public abstract String zzo();

    public abstract List zzp(String name, String origin);

    public abstract Map zzq(String origin, String name, boolean internal);

    public abstract void zzu(String adUnitId);

    public abstract void zzv(String name, String origin, Bundle bundle);

    public abstract void zzw(String adUnitId);

    public abstract void zzy(String origin, String name, Bundle params);

    public abstract void zzz(String origin, String name, Bundle params, long timestamp);

    public abstract void zzB(zzgs listener);

    public abstract void zzD(Bundle property);

    public abstract void zzJ(zzgr interceptor);

    public abstract void zzO(zzgs listener);
}
