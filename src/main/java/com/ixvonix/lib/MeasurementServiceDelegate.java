/*
 * Adapter that implements one measurement interface by forwarding every call straight to a wrapped
 * SDK object, passing arguments through unchanged and returning its results as is. Method names
 * differ between the two sides, so each override maps to one specific delegate method; no state is
 * kept besides the delegate.
 */
package com.ixvonix.lib;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzgr;
import com.google.android.gms.measurement.internal.zzgs;
import com.google.android.gms.measurement.internal.zzhx;

import java.util.List;
import java.util.Map;

public final class MeasurementServiceDelegate implements zzhx {
    /**
     * Target of every forwarded call; set once in the constructor and never replaced.
     */
    public final zzee delegate;

    public MeasurementServiceDelegate(zzee appMeasurementSdk) {
        this.delegate = appMeasurementSdk;
    }

    @Override
    public final int zza(String str) {
        return this.delegate.zza(str);
    }

    @Override
    public final long zzb() {
        return this.delegate.zzb();
    }

    @Override
    @Nullable
    public final Object zzg(int i) {
        // Names do not line up one to one: zzg calls zzh, and zzh through zzk call zzl through
        // zzo.
        return this.delegate.zzh(i);
    }

    @Override
    @Nullable
    public final String zzh() {
        return this.delegate.zzl();
    }

    @Override
    @Nullable
    public final String zzi() {
        return this.delegate.zzm();
    }

    @Override
    @Nullable
    public final String zzj() {
        return this.delegate.zzn();
    }

    @Override
    @Nullable
    public final String zzk() {
        return this.delegate.zzo();
    }

    @Override
    public final List zzm(@Nullable String str, @Nullable String str2) {
        return this.delegate.zzp(str, str2);
    }

    @Override
    public final Map zzo(@Nullable String str, @Nullable String str2, boolean z) {
        // The boolean flag is forwarded as is, together with both nullable strings.
        return this.delegate.zzq(str, str2, z);
    }

    @Override
    public final void zzp(String str) {
        this.delegate.zzu(str);
    }

    @Override
    public final void zzq(String str, @Nullable String str2, @Nullable Bundle bundle) {
        this.delegate.zzv(str, str2, bundle);
    }

    @Override
    public final void zzr(String str) {
        this.delegate.zzw(str);
    }

    @Override
    public final void zzs(String str, String str2, Bundle bundle) {
        this.delegate.zzy(str, str2, bundle);
    }

    @Override
    public final void zzt(String str, String str2, Bundle bundle, long j) {
        this.delegate.zzz(str, str2, bundle, j);
    }

    @Override
    public final void zzu(zzgs zzgs) {
        // zzu and zzx take the same argument type but reach different delegate methods, zzB and
        // zzO, so they must not be swapped.
        this.delegate.zzB(zzgs);
    }

    @Override
    public final void zzv(Bundle bundle) {
        this.delegate.zzD(bundle);
    }

    @Override
    public final void zzw(zzgr zzgr) {
        this.delegate.zzJ(zzgr);
    }

    @Override
    public final void zzx(zzgs zzgs) {
        this.delegate.zzO(zzgs);
    }
}
