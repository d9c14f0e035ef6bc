// Stand-in for Google Sign-In (com.google.android.gms.auth): signs in locally, no credentials, no network.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

/** Signs the user in on this machine at once and returns RESULT_OK to the caller. */
public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignIn.setSignedIn(this, true);
        setResult(RESULT_OK);
        finish();
    }
}
