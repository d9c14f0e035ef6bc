/*
 * Shows a puzzle event dialog for the event named by the "id" argument, and dismisses itself when
 * no event is found. onCreate looks up eventInfo, onCreateView picks the layout from
 * finishedAllTasks, and onViewCreated binds that same layout, so this call order must hold. A
 * finished event shows reward images, observes event data and logs a gift show event. Otherwise
 * the dialog shows unlock images, sets a different button router and logs an unlock show event.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.PuzzleEventInfo

class PuzzleEventDialog2 : BaseDialogFragment() {

    interface Listener {
        fun onAction()
        fun onColorClick()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @JvmField var listener: Listener? = null

    private lateinit var ivImage: AppCompatImageView
    private var border: AppCompatImageView? = null
    var preview: AppCompatImageView? = null
    private lateinit var ivButton: AppCompatImageView

    /**
     * Set in onCreateView and read in onViewCreated, so the binding always matches the inflated
     * layout.
     */
    private var finishedAllTasks: Boolean = false

    private var eventInfo: PuzzleEventInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
        // Missing arguments give a null id, which goes straight to getEvent.
        val id = arguments?.getString("id")
        eventInfo = PuzzleEventInfo.getEvent(id)
        if (eventInfo == null) {
            // The later callbacks tolerate a null eventInfo: finishedAllTasks becomes false, the
            // unfinished layout is inflated, and nothing is bound.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // For example, an event with isFinishedAllTasks true inflates
        // dialog_puzzle_event_finish_all, while a false or absent event inflates
        // dialog_puzzle_event_finish.
        finishedAllTasks = eventInfo?.isFinishedAllTasks ?: false
        val layoutId = if (finishedAllTasks) R.layout.dialog_puzzle_event_finish_all else R.layout.dialog_puzzle_event_finish
        val v = inflater.inflate(layoutId, container)
        dialog?.window?.let { WindowHelper.applyWindowStyle(0, it, 1) }
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivImage = view.findViewById(R.id.iv_image)
        border = view.findViewById(R.id.iv_border)
        preview = view.findViewById(R.id.iv_preview)
        ivButton = view.findViewById(R.id.iv_button)

        if (finishedAllTasks) {
            val info = eventInfo
            // Nothing in this branch runs without an event id, so the button then has no click
            // listener.
            info?.id?.let { id ->
                info.puzzleBgRewardPopups?.let {
                    val ctx = ivImage.context
                    // Each image loads only while its view's context passes
                    // ActivityUtils.isAlive; otherwise the view keeps its layout default.
                    if (ActivityUtils.isAlive(ctx)) {
                        val url = GlideLoader.load(ivImage, it)
                        GlideRequestHelper.prepareRequest(url)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivImage)
                    }
                }
                // The border is nullable, so a layout without iv_border simply skips this image.
                border?.let { iv ->
                    info.puzzleBorderRewardPopups?.let {
                        val ctx = iv.context
                        if (ActivityUtils.isAlive(ctx)) {
                            val url = GlideLoader.load(iv, it)
                            GlideRequestHelper.prepareRequest(url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(iv)
                        }
                    }
                }
                info.puzzleButtonRewardPopups?.let {
                    val ctx = ivButton.context
                    if (ActivityUtils.isAlive(ctx)) {
                        val url = GlideLoader.load(ivButton, it)
                        GlideRequestHelper.prepareRequest(url)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivButton)
                    }
                }
                // The view model, the data observer, the button listener and the show event all
                // need a host activity; without one, only the images are loaded.
                activity?.let { parentActivity ->
                    val viewModel = ViewModelProvider(
                        this,
                        BadgeInfoViewModelFactory(parentActivity.application, 1)
                    ).get(EventListViewModel::class.java)
                    // The event data is observed with the fragment as lifecycle owner, and
                    // PuzzleEventDataCallback gets this dialog to update it.
                    val tasks = viewModel.getEventData(id)
                    tasks.observe(this, Observer(PuzzleEventDataCallback(this)))
                    // Finished events route the button through DialogClickListener code 2 with the
                    // event id.
                    ivButton.setOnClickListener(DialogClickListener(2, this, id))
                    Analytics.logEvent(
                        Bundle().apply { putString("eventKey", id) },
                        "PuzzleEvent_GiftDialog_show"
                    )
                }
            }
        } else {
            // Unfinished events use the shatter unlock images instead of the reward images.
            eventInfo?.let { info ->
                info.id?.let { id ->
                    info.puzzleBgShatterPopupsUnlock?.let { bgUrl ->
                        val ctx = ivImage.context
                        if (ActivityUtils.isAlive(ctx)) {
                            val url = GlideLoader.load(ivImage, bgUrl)
                            GlideRequestHelper.prepareRequest(url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivImage)
                        }
                    }
                    info.puzzleImgShatterPopupsUnlock?.let { btnUrl ->
                        val ctx = ivButton.context
                        if (ActivityUtils.isAlive(ctx)) {
                            val url = GlideLoader.load(ivButton, btnUrl)
                            GlideRequestHelper.prepareRequest(url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivButton)
                        }
                    }
                    // Unfinished events route the button through EventClickRouter code 7 with the
                    // event id.
                    ivButton.setOnClickListener(EventClickRouter(7, this, id))
                    Analytics.logEvent(
                        Bundle().apply { putString("eventKey", id) },
                        "PuzzleEvent_UnlockDialog_show"
                    )
                }
            }
        }
    }

}
