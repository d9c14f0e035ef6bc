// Stand-in for the measurement SDK's event listener (com.google.android.gms.measurement.internal, obfuscated name kept; not served here): the type alone, as the app names it.
package com.google.android.gms.measurement.internal;

public interface zzgs {
}
