package com.ixvonix.lib

import android.content.Context
import android.view.View
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.ScratchcardReward
import com.norsalix.art.view.ScratchcardScratchAreaView
import com.norsalix.art.view.SettingsHighlightAreaItem

/**
 * kind picks the click: 2 a highlight pattern in HighlightAreasDialogFragment (arg the context),
 * 7 a theme event row in ThemeEventListAdapter, 11 the hint reward's redeem button in
 * ScratchcardScratchAreaView.
 */
class ClickAction(private val kind: Int, private val target: Any, private val arg: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            2 -> {
                val that = target as HighlightAreasDialogFragment
                val item = view as SettingsHighlightAreaItem
                that.selector.selectOnly(item)
                PrefsUtils.putInt(arg as Context, item.highlightPattern, "prefHighlightAreaPattern")
                that.dismissAllowingStateLoss()
            }
            7 -> (target as ThemeEventListAdapter).listener?.onItemClick(arg as EventItem)
            else -> (target as ScratchcardScratchAreaView).listener?.onHintClicked(arg as ScratchcardReward)
        }
    }
}
