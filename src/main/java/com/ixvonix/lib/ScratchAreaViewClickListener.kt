package com.ixvonix.lib

import android.view.View
import com.norsalix.art.view.ScratchcardScratchAreaView

/** The no-reward card's button: leads to more tasks through the area's listener. */
class ScratchAreaViewClickListener(private val view: ScratchcardScratchAreaView, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.listener?.onTaskClicked()
    }
}
