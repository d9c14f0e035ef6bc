/*
 * Tapping go asks AdConfig for a hint ad and keeps the returned handle. When the ad rewards, the
 * shared ConstellationInfo gains STARS_PER_VIDEO stars, the listener hears of it and the dialog
 * closes. Destroying the view cancels any pending request.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.ConstellationInfo

/** The constellation event's video dialog: a watched reward ad adds stars and tells the listener. */
class RewardVideoDialog : BaseDialogFragment() {
    var listener: Listener? = null
    /**
     * This is null until go is tapped. A second tap overwrites it, so only the latest request is
     * kept.
     */
    private var adRequest: CountdownHandle? = null

    interface Listener {
        fun onReward()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_event_video, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<View>(R.id.tv_go).setOnClickListener {
            // A click after the dialog has detached has no activity, so it does nothing.
            val activity = activity ?: return@setOnClickListener
            adRequest = AdConfig.showHintAd(activity, this, object : AdManager.AdCallback2() {
                override fun onRewarded(rewardType: Int, message: String?) {
                    // Each reward adds 100 stars, so a count of 250 becomes 350.
                    ConstellationInfo.constellationInfo.starCount += STARS_PER_VIDEO
                    listener?.onReward()
                    dismissAllowingStateLoss()
                }
            })
            Analytics.logEvent(BundleUtils.bundleOf("button", "go"), "ConstellationsEvent_VideoDialog_onClick")
        }
    }

    /**
     * Cancels the request that go left open, if there is one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adRequest?.cancel()
    }

    companion object {
        const val STARS_PER_VIDEO = 100
    }
}
