package com.norsalix.art.activity

import android.widget.Toast
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.ToastHelper

/** Runs when no unlock ad could be shown in time: tells the user the unlock failed. */
class TaskFinishedStateCallback(private val activity: TaskFinishedWithRecommendListActivity) : () -> Unit {
    override fun invoke() {
        ToastHelper.makeText(activity, R.string.toast_message_unlock_fail, Toast.LENGTH_SHORT).show()
    }
}
