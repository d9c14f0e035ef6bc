/*
 * Shows how many ad-free tickets the user holds and closes when the close icon is tapped. The
 * dialog setup runs in onCreate and the layout is inflated in onCreateView. onViewCreated then
 * starts observing the ticket count and wires the close click. newInstance keeps the caller's
 * source string in the arguments under "source".
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.coloring.book.festival.paint.by.numbers.R

/** The ad-free tickets: shows how many the user holds (one unlocks a picture instead of an ad); close dismisses. */
class AdTicketDialog : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initDialog runs after super.onCreate, before any view of the dialog exists.
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_ad_ticket, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val count = view.findViewById<TextView>(R.id.tv_ticket_count)
        // The view model is scoped to the activity, so the dialog reads the same ticket count as
        // that activity's other screens. Observing with viewLifecycleOwner stops the updates once
        // the dialog's view is destroyed.
        ViewModelProvider(requireActivity()).get(PurchaseViewModel::class.java).ticketCount
            .observe(viewLifecycleOwner) { count.text = getString(R.string.ad_ticket_count, it) }
        // dismissAllowingStateLoss still closes the dialog after the activity has saved its state.
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        const val AD_TICKET_SOURCE_REWARD_VIDEO_WINDOW = "reward_video_window"

        @JvmStatic
        fun newInstance(source: String) = AdTicketDialog().apply { arguments = bundleOf("source" to source) }
    }
}
