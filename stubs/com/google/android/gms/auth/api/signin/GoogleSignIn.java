// Stand-in for Google Sign-In (com.google.android.gms.auth): signs in locally, no credentials, no network.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public class GoogleSignIn {
    /** The local signed-in state, kept in this app's preferences. */
    public static boolean signedIn;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        signedIn = prefs(context).getBoolean("signed_in", false);
        return new GoogleSignInClient(context.getApplicationContext(), options);
    }

    public static void setSignedIn(Context context, boolean value) {
        signedIn = value;
        prefs(context).edit().putBoolean("signed_in", value).apply();
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("google_sign_in_stand_in", Context.MODE_PRIVATE);
    }
}
