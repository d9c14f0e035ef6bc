/*
 * Shows a racing-event dialog whose layout depends on whether every event task is finished.
 * onCreateView reads the event info, stores the result in allTasksFinished and picks the matching
 * layout. onViewCreated then uses that flag to decide whether to load a task preview image and
 * which analytics event to log. Tapping the go button calls the listener before dismissing the
 * dialog.
 */
package com.ixvonix.lib

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.FuriousRacingEventInfo
import com.norsalix.art.model.PaintingTaskBrief

class FuriousRacingEventDialog : BaseDialogFragment() {
    private lateinit var tvGo: AppCompatTextView
    var listener: RacingEventCallback? = null

    /**
     * Written in onCreateView and read in onViewCreated and in the observer, so it is false until
     * the view is created.
     */
    @JvmField var allTasksFinished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val furiousRacingEventInfo = FuriousRacingEventInfo.getFuriousRacingEventInfo()
        allTasksFinished = furiousRacingEventInfo.isFinishedAllTasks

        val view: View = inflater
            .inflate(
                if (allTasksFinished) {
                    R.layout.dialog_furious_racing_event_finish_all
                } else {
                    R.layout.dialog_furious_racing_event_finish
                }, container
            )

        // Transparent background and no title bar for the dialog window
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(0))
            // Window.requestFeature only works before content is added to the window, which is why
            // it runs while the view is still being created.
            window.requestFeature(Window.FEATURE_NO_TITLE)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvGo = view.findViewById(R.id.tv_go)

        // With no attached activity the method stops here, so the go button gets no click handler
        // and no analytics event is logged.
        val act = activity ?: return
        ViewModelProvider(
            this,
            EasterViewModelFactory(act.application, "4BDahcVw_g")
        ).get(EasterTaskViewModel::class.java)
            .getTaskList()
            .observe(this, Observer { resource ->
                if (allTasksFinished) {
                    // An emission without data is ignored, and the next emission is awaited.
                    val result = resource.data ?: return@Observer
                    with(result) {
                        (firstOrNull() as PaintingTaskBrief?)?.let { task ->
                            val image = view.findViewById<AppCompatImageView>(R.id.iv_preview) ?: return@let

                            Glide.with(image).load(task.getPreview(false, false)).into(image)
                        }
                    }
                }
            })

        tvGo.setOnClickListener {
            listener?.onAction()
            // The listener runs before dismiss, while the dialog is still showing.
            dismiss()
        }

        if (allTasksFinished) {
            Analytics.logEvent("RacingEvent_GiftDialog_show")
        } else {
            Analytics.logEvent("RacingEvent_UnlockDialog_show")
        }
    }

    interface RacingEventCallback {
        fun onAction()
    }

}
