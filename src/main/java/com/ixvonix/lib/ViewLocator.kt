/*
 * Builds the rate-us dialog in code. It is a single object, so it holds one dialog, reason and
 * star count at a time for the click listener.
 */
package com.ixvonix.lib

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import com.coloring.book.festival.paint.by.numbers.R

/**
 * The rate-us dialog: five stars and a submit button (RatingDialogClickListener). [type] is the
 * reason it is shown (see ShowReasons), set before [locate] shows it.
 */
object ViewLocator {
    @JvmField var type = 0
    @JvmField var showReason = 0
    @JvmField var rating = 0
    private var dialog: Dialog? = null

    @JvmStatic
    fun locate(activity: Activity) {
        // The reason is copied when the dialog is shown, so a later change to type does not alter
        // it.
        showReason = type
        rating = 5
        val stars = RatingBar(activity).apply {
            numStars = 5
            stepSize = 1f
            rating = 5f
            // this@ViewLocator is needed because inside apply, rating names the bar's own float,
            // and stepSize 1 keeps the value whole.
            setOnRatingBarChangeListener { _, value, _ -> this@ViewLocator.rating = value.toInt() }
        }
        val content = LinearLayout(activity).apply {
            gravity = Gravity.CENTER
            addView(stars, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        val shown = AlertDialog.Builder(activity).setTitle(R.string.rate_us_title).setView(content)
            .setPositiveButton(R.string.rate_us_submit, null).show()
        // The listener is set after show because getButton returns null before then, and the
        // dialog then no longer closes itself on this click.
        shown.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(RatingDialogClickListener(this))
        dialog = shown
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
