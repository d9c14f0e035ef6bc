package com.ixvonix.lib

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.norsalix.art.activity.SearchActivity

/** Shows or hides the library's search button; a click opens the search screen. */
class SearchButtonObserver(
    private val button: ImageView?,
    private val fragment: PaintingTaskListContainerFragment,
    private val view: View,
    private val activity: FragmentActivity
) : (Boolean?) -> Unit {
    /**
     * Any value other than true hides the button, and a null button makes the call do nothing.
     * Each call also installs a click handler that starts SearchActivity from the fragment and
     * logs a gallery search entrance.
     */
    override fun invoke(show: Boolean?) {
        val btn = button ?: return
        btn.visibility = if (show == true) View.VISIBLE else View.GONE
        // Set again on every change, replacing the previous handler.
        btn.setOnClickListener {
            fragment.startActivity(Intent(activity, SearchActivity::class.java))
            Analytics.logEvent(BundleUtils.bundleOf("from", "gallery"), "Search_Entrance_onClick")
        }
    }
}
