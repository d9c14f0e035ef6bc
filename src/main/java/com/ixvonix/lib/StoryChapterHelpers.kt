package com.ixvonix.lib

import android.app.Activity
import android.content.Context
import android.view.SoundEffectConstants
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.coloring.book.festival.paint.by.numbers.R
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** The system click sound for a tapped button. */
fun View.playClickSound() = playSoundEffect(SoundEffectConstants.CLICK)

/** Takes no further taps for half a second, so a double tap acts once. */
fun View.debounceClick() {
    isClickable = false
    postDelayed({ isClickable = true }, 500L)
}

fun Activity.toast(text: CharSequence) = ToastHelper.makeText(this, text, Toast.LENGTH_SHORT).show()

/** Reports a caught exception to crash reporting. */
fun Throwable.logException() = FirebaseCrashlytics.getInstance().recordException(this)

/** Offers a finished picture for sharing or downloading. */
fun showShareAndDownloadDialog(context: Context, onShare: () -> Unit, onDownload: () -> Unit, onClose: () -> Unit) {
    AlertDialog.Builder(context)
        .setItems(arrayOf(context.getString(R.string.story_share), context.getString(R.string.ugc_preview_download))) { _, which ->
            if (which == 0) onShare() else onDownload()
        }
        .setOnCancelListener { onClose() }
        .show()
}

/**
 * Offers a rewarded ad (the "unlock" place) for one more story prop, waiting for it while it still
 * loads: [onReward] gets the prop count when the ad was watched to its reward, [onSkip] runs when it
 * closed before; [onCancel] answers a consent check, which this app does not ask for.
 */
fun Activity.showMoreRewardOnAppWithCheckForGDPR(onCancel: () -> Unit, onSkip: () -> Unit, onReward: (Int) -> Unit) {
    var rewarded = false
    AdConfig.showUnlockAd(this, object : AdManager.AdCallback2() {
        override fun onRewarded(rewardType: Int, message: String?) {
            rewarded = true
        }

        override fun onAdClosed() {
            if (rewarded) onReward(1) else onSkip()
        }
    })
}
