// Stand-in for Google Play services' App Set ID API (reached by the InMobi SDK's code): only what the app code names.
package com.google.android.gms.appset;

public class AppSetIdInfo {
}
