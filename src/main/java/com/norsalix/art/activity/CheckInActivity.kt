package com.norsalix.art.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.BaseDialogFragment
import com.ixvonix.lib.CheckInDialog

/** The check-in screen: shows the check-in calendar and closes with it. */
class CheckInActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_in)
        val finishOnDismiss = object : BaseDialogFragment.DismissListener {
            override fun onDismiss() = finish()
        }
        if (savedInstanceState == null) {
            CheckInDialog().apply { dismissListener = finishOnDismiss }.show(supportFragmentManager, "check_in")
        } else {
            // A dialog restored with the activity gets the listener again.
            (supportFragmentManager.findFragmentByTag("check_in") as? CheckInDialog)?.dismissListener = finishOnDismiss
        }
    }
}
