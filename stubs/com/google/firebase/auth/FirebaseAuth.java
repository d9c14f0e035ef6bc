// Stand-in for Firebase Auth (com.google.firebase.auth): answers from the local Google Sign-In state.
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private final FirebaseUser user = new FirebaseUser();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return GoogleSignIn.signedIn ? user : null;
    }

    /** Drops the current user; the stored sign-in state is cleared by the sign-in client's own signOut. */
    public void signOut() {
        GoogleSignIn.signedIn = false;
    }
}
