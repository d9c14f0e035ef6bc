/*
 * Presents a login prompt and reports the outcome to its caller as an activity result. A user
 * already logged in gets RESULT_OK and the screen finishes; otherwise the login button's click
 * goes to TabClickListener2, and onActivityResult turns the returned result into RESULT_OK or a
 * failure toast, logging each outcome to Analytics.
 */
package com.norsalix.art.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import com.coloring.book.festival.paint.by.numbers.R
import com.google.firebase.auth.FirebaseAuth
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.LoginManager
import com.ixvonix.lib.TabClickListener2
import com.ixvonix.lib.ToastHelper
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class LogInActivity : BaseAdActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (LoginManager.isLoggedIn(this)) {
            setResult(Activity.RESULT_OK)
            finish()
        }

        setContentView(R.layout.activity_log_in)

        findViewById<AppCompatTextView>(R.id.tv_log_in_app_button).setOnClickListener(TabClickListener2(this, 6))

        findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }

        Analytics.logEvent("Login_Page_onCreate")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            // Success is judged by the FirebaseAuth current user, not by resultCode; on failure
            // the screen stays open for another attempt.
            9001 -> {
                val user = FirebaseAuth.getInstance().currentUser
                if (user != null) {
                    setResult(Activity.RESULT_OK)
                    Analytics.logEvent(bundleOf("result" to "success"), "Login_Page_onClick")
                    finish()
                } else {
                    // The failure reason lists the returned extras as key:value pairs joined by
                    // commas, such as code:12,msg:x, cut to its first 100 characters; no intent or
                    // no extras give an empty string.
                    val errorDescription = buildString {
                        val extras = intent?.extras
                        extras?.keySet()?.forEachIndexed { index, key ->
                            if (index != 0) {
                                append(",")
                            }
                            append(key)
                            append(":")
                            append(extras.get(key))
                        }
                    }.let {
                        if (it.length > 100) it.substring(0, 100) else it
                    }
                    ToastHelper.makeText(
                        this, getString(R.string.log_in_failed),
                        Toast.LENGTH_LONG
                    ).show()
                    Analytics.logEvent(
                        bundleOf("result" to "fail", "reason" to errorDescription),
                        "Login_Page_onClick"
                    )
                }
            }
            9002 -> {
                // Passes the result code and intent through unchanged to this activity's caller.
                setResult(resultCode, intent)
                finish()
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        DetectTouchUtils.activityOnTouch("bolts", ev)
        return super.dispatchTouchEvent(ev)
    }
}
