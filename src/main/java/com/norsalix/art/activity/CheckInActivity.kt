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
        if (savedInstanceState == null) {
            CheckInDialog().apply {
                dismissListener = object : BaseDialogFragment.DismissListener {
                    override fun onDismiss() = finish()
                }
            }.show(supportFragmentManager, "check_in")
        } else {
            (supportFragmentManager.findFragmentByTag("check_in") as? CheckInDialog)?.dismissListener =
                object : BaseDialogFragment.DismissListener {
                    override fun onDismiss() = finish()
                }
        }
    }
}
