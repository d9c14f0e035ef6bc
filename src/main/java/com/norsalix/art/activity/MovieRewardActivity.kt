/*
 * Shows a reward page with close, share and download controls over a loading overlay. onCreate
 * inflates the layout and binds the views. It gives each control its own click router, built from
 * the activity and an integer code, then logs the page-open event. Every touch goes to
 * DetectTouchUtils before normal dispatch.
 */
package com.norsalix.art.activity

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.ActionClickListener
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.BaseActivity
import com.ixvonix.lib.ClickRouter
import com.ixvonix.lib.ViewClickRouter
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class MovieRewardActivity : BaseActivity() {
    lateinit var tvShare: TextView
    lateinit var close: ImageView
    lateinit var tvDownload: TextView
    lateinit var loadingView: View

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * GONE, not INVISIBLE, so the hidden overlay takes no layout space; loadingView is lateinit,
     * so calling this before onCreate throws.
     */
    fun setLoadingVisible(visible: Boolean) {
        loadingView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_rewards)
        close = findViewById(R.id.iv_close)
        loadingView = findViewById(R.id.loading)
        tvShare = findViewById(R.id.tv_share)
        tvDownload = findViewById(R.id.tv_download)
        close.setOnClickListener(ActionClickListener(this, 6))
        tvShare.setOnClickListener(ViewClickRouter(this, 7))
        tvDownload.setOnClickListener(
            ClickRouter(
                this,
                11
            )
        )
        // log page open
        Analytics.logEvent("FilmEvent_Rewardpage_onCreate")
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        DetectTouchUtils.activityOnTouch("bolts", ev)
        return super.dispatchTouchEvent(ev)
    }
}
