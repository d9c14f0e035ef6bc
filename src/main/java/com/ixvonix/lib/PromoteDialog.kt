package com.ixvonix.lib

import android.app.Dialog
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R

/**
 * Presents another app of the maker (from a banner or the GIF player): picture, name, brief and
 * description; the install button hands the app's package (the id= of its Play URL) to [listener].
 */
class PromoteDialog(
    activity: FragmentActivity,
    name: String,
    themeRes: Int,
    private val gpUrl: String,
    promoteImage: String,
    brief: String,
    description: String,
    private val type: String
) {
    interface Listener {
        fun onInstallClick(packageName: String)
    }

    var listener: Listener? = null
    val dialog: Dialog? = Dialog(activity, themeRes).apply {
        setContentView(R.layout.dialog_promote_app)
        findViewById<TextView>(R.id.tv_promote_name).text = name
        findViewById<TextView>(R.id.tv_promote_brief).text = brief
        findViewById<TextView>(R.id.tv_promote_description).text = description
        Glide.with(activity).load(promoteImage).into(findViewById<ImageView>(R.id.iv_promote_image))
        findViewById<TextView>(R.id.btn_promote_install).setOnClickListener {
            listener?.onInstallClick(Uri.parse(gpUrl).getQueryParameter("id") ?: gpUrl)
            Analytics.logEvent(BundleUtils.bundleOf("type", type, "app", gpUrl), "AppTransfer_Install_onClick")
            dismiss()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
