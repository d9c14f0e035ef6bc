// Stand-in for Google Sign-In (com.google.android.gms.auth): signs in locally, no credentials, no network.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public class GoogleSignInClient {
    private final Context context;
    public final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class);
    }

    /** Signs out on this machine. */
    public com.google.android.gms.tasks.Task<Void> signOut() {
        GoogleSignIn.setSignedIn(context, false);
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }
}
