// Stand-in for the Google Mobile Ads SDK (AdMob): ads load at once as blank ads; show() runs the callbacks in order.
package com.google.android.gms.ads;

/** A blank ad earns nothing, so no value is ever reported. */
public final class AdValue {
}
