// Stand-in for Google Play services App Set ID (com.google.android.gms.appset): the project only passes this type on.
package com.google.android.gms.appset;

public class AppSetIdInfo {
}
