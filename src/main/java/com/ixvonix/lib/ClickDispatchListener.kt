package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.ScratchcardEventActivity

/** Click actions picked by kind; 11 closes the scratch-card congratulation panel. */
class ClickDispatchListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            11 -> (target as ScratchcardEventActivity).vCongratulation.visibility = View.GONE
        }
    }
}
