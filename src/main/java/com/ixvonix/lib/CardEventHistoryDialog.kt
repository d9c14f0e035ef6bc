/*
 * Builds its view in code as a RecyclerView and fills the adapter once, when the view is created.
 * Items are the card events whose end time is before now, newest end first, each shown by its id.
 * Later map changes show only after the view is recreated. Item clicks do nothing, and the header
 * closes the dialog.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norsalix.art.model.CardEventInfo
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.EventType

/** The card events that have ended, newest first, under a header whose back button closes the list. */
class CardEventHistoryDialog : BaseDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = EventHistoryAdapter(requireActivity()).also { historyAdapter ->
                val now = System.currentTimeMillis()
                // A missing endAt counts as 0, so that event is listed as ended and sorts last.
                historyAdapter.items = CardEventInfo.getCardInfoMap().values
                    .filter { (it.endAt ?: 0L) < now }
                    .sortedByDescending { it.endAt ?: 0L }
                    .map { EventItem(id = it.id, type = EventType.CARD.type, name = it.id) }
                historyAdapter.clickListener = object : EventHistoryAdapter.ItemClickListener {
                    // The allowing-state-loss variant avoids an exception if the header is tapped
                    // after the state is saved.
                    override fun onHeaderClick() = dismissAllowingStateLoss()
                    override fun onItemClick(item: EventItem) {}
                }
            }
        }
}
