// Stand-in for Firebase Auth (com.google.firebase.auth): answers from the local Google Sign-In state.
package com.google.firebase.auth;

import android.net.Uri;

/** The local user: it has no profile photo. */
public class FirebaseUser {
    public Uri getPhotoUrl() {
        return null;
    }

    /** The local user has no profile name. */
    public String getDisplayName() {
        return null;
    }
}
