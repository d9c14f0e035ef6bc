/*
 * Shows the fixed feedback reasons as a checkable list and sends the result by mail. onCreate
 * clears the check on every shared option, hands the list to the adapter with a selection
 * listener, and wires back and submit to library click routers. sendEmail is the outgoing step: it
 * builds a mailto intent carrying the subject and body. The options live in the companion, so
 * every instance of the screen works on the same objects.
 */
package com.norsalix.art.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.BaseActivity
import com.ixvonix.lib.ClickRouter
import com.ixvonix.lib.FeedbackReason
import com.ixvonix.lib.FeedbackReasonAdapter
import com.ixvonix.lib.FeedbackSelectionListener
import com.ixvonix.lib.ViewClickRouter
import com.norsalix.art.view.RewardNotifyView

/** The feedback screen: the user ticks reasons and submits them by mail (ClickRouter#6). */
class FeedbackActivity : BaseActivity() {
    lateinit var adapter: FeedbackReasonAdapter
    lateinit var tvSubmit: View
    lateinit var rewardNotifyView: RewardNotifyView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        tvSubmit = findViewById(R.id.tv_submit)
        rewardNotifyView = findViewById(R.id.reward_notify_view)
        // The options are shared companion objects, so ticks from an earlier visit would otherwise
        // survive; they are reset before the adapter reads them.
        feedbackOptions.forEach { it.checked = false }
        adapter = FeedbackReasonAdapter(feedbackOptions)
        adapter.listener = FeedbackSelectionListener(this)
        val list = findViewById<RecyclerView>(R.id.rv_feedback)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        findViewById<View>(R.id.iv_back).setOnClickListener(ViewClickRouter(this, 3))
        tvSubmit.setOnClickListener(ClickRouter(this, 6))
    }

    /** Opens the mail app with the feedback; without one nothing happens. */
    fun sendEmail(title: String, content: String) {
        // ACTION_SENDTO with a bare mailto: URI is answered by mail apps; no recipient is set
        // here, so the user must fill one in.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, content)
        // startActivity throws ActivityNotFoundException when no app handles the intent; catching
        // it keeps the screen from crashing.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No mail app is installed.
        }
    }

    companion object {
        /**
         * Built once per process; the order of the string ids is the order of rows in the list,
         * with "others" last.
         */
        @JvmField
        val feedbackOptions: List<FeedbackReason> = listOf(
            R.string.feedback_too_many_ads, R.string.feedback_ad_not_reward, R.string.feedback_have_ad_after_subscribe,
            R.string.feedback_subscription_price_too_high, R.string.feedback_pics_not_enough,
            R.string.feedback_pics_not_attractive, R.string.feedback_no_promotional_pics,
            R.string.feedback_jigsaw_pieces_missing, R.string.feedback_progress_cannot_save,
            R.string.feedback_crash_anr, R.string.feedback_others
        ).map { FeedbackReason(it) }
    }
}
