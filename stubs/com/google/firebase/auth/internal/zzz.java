// Stand-in for Firebase Auth (com.google.firebase.auth): a parcelled pair of token timestamps.
package com.google.firebase.auth.internal;

public final class zzz {
    public final long zza;
    public final long zzb;

    public zzz(long first, long second) {
        zza = first;
        zzb = second;
    }
}
