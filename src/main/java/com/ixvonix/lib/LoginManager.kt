package com.ixvonix.lib

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth

/** The Google account sign-in: starts it, reads its result and tells whether a user is signed in. */
class LoginManager {
    interface LoginCallback {
        fun onLoginSucceeded()

        fun onLoginFailed() {}
    }

    interface Callback2 {
        fun onSignedOut()
    }

    companion object {
        private fun client(context: Context): GoogleSignInClient =
            GoogleSignIn.getClient(context, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build())

        @JvmStatic
        fun isLoggedIn(context: Context): Boolean {
            // Loading the client reads the stored sign-in state.
            client(context)
            return FirebaseAuth.getInstance().currentUser != null
        }

        /** Starts the sign-in screen from [fragment]; its result comes back under [requestCode]. */
        fun signIn(context: Context, fragment: Fragment, requestCode: Int) =
            fragment.startActivityForResult(client(context).signInIntent, requestCode)

        /** A signed-in user succeeds at once; otherwise sign-in starts and its result goes to [callback]. */
        fun startLogin(activity: Activity, callback: LoginCallback) {
            if (isLoggedIn(activity)) {
                callback.onLoginSucceeded()
            } else {
                var launcher: ActivityResultLauncher<Intent>? = null
                launcher = (activity as ComponentActivity).activityResultRegistry.register("log_in", ActivityResultContracts.StartActivityForResult()) { result ->
                    launcher?.unregister()
                    handleResult(activity, result.data, callback)
                }
                launcher.launch(client(activity).signInIntent)
            }
        }

        /** Reports the sign-in screen's result: success when a user is now signed in. */
        fun handleResult(context: Context, data: Intent?, callback: LoginCallback) {
            if (isLoggedIn(context)) callback.onLoginSucceeded() else callback.onLoginFailed()
        }

        fun getDisplayName(context: Context): String? =
            if (isLoggedIn(context)) FirebaseAuth.getInstance().currentUser?.displayName else null

        /** Signs the account out on this device, then reports it. */
        fun signOut(context: Context, callback: Callback2) {
            FirebaseAuth.getInstance().signOut()
            client(context).signOut().addOnCompleteListener { callback.onSignedOut() }
        }
    }
}
