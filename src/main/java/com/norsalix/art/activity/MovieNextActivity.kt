/*
 * Shows the next film-event picture and starts painting it. onCreate closes at once when next_id
 * is missing; otherwise it observes the brief for that id through its view model, loads the
 * preview into the image, and only then arms the colour-next button with that brief.
 */
package com.norsalix.art.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.ActionClickListener2
import com.ixvonix.lib.DispatchClickListener
import com.ixvonix.lib.GlideLoader
import com.ixvonix.lib.PaintingTaskBriefViewModel
import com.ixvonix.lib.PaintingTaskBriefViewModelFactory
import com.norsalix.art.model.PaintingTaskBrief

/** The film event's "colour the next picture" screen, opened from the finish screen with the next task's "next_id". */
class MovieNextActivity : BaseAdActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nextId = intent.getStringExtra("next_id")
        // Checked before setContentView, so the screen closes without building any views.
        if (nextId == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_movie_next)
        findViewById<View>(R.id.iv_close).setOnClickListener(ActionClickListener2(this, 7))
        val preview = findViewById<ImageView>(R.id.iv_preview)
        val colorNext = findViewById<View>(R.id.tv_color_next)
        ViewModelProvider(this, PaintingTaskBriefViewModelFactory(application, nextId))
            .get(PaintingTaskBriefViewModel::class.java).taskBrief.observe(this) { brief ->
                if (brief != null) {
                    GlideLoader.load(preview, brief.preview).into(preview)
                    colorNext.setOnClickListener(DispatchClickListener(2, this, brief))
                }
            }
    }

    /** Opens the painting screen on [brief]; this screen finishes after the click. */
    fun startPainting(brief: PaintingTaskBrief) {
        // Only the brief's id and the source "movie" are passed on, so the painting screen loads
        // the task itself.
        startActivity(PaintingTaskActivity.TaskIntents.simpleIntent(this, brief.id, "movie"))
    }
}
