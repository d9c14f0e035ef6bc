/*
 * Sets up a uCrop GestureCropImageView on the intent's picture, with two bottom tabs, ratio and
 * rotate, that each show one panel. onCreate configures the 1:1 and 4:3 ratio items and registers
 * click listeners on the back button, the ratio labels, the ratio items, the rotate reset and the
 * tabs. These listeners are small classes that each take the activity and a number. selectItem
 * keeps the tabs and their panels aligned by index.
 */
package com.norsalix.art.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.ActionClickListener
import com.ixvonix.lib.BaseActivity
import com.ixvonix.lib.ClickHandler5
import com.ixvonix.lib.ClickRouter
import com.ixvonix.lib.SwitchClickListener
import com.ixvonix.lib.ViewClickDispatcher
import com.ixvonix.lib.ViewClickRouter
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.widget.AspectRatioTextView

/**
 * Crops the picture given as the intent's data: a ratio panel (1:1, 4:3, each ratio swaps its
 * sides when tapped again) and a rotate panel whose reset brings the picture back to 0 degrees.
 */
class CropActivity : BaseActivity() {
    lateinit var mGestureCropImageView: GestureCropImageView
    lateinit var tvRatio1_1: View
    lateinit var tvRatio43: View
    @JvmField
    val ratioItems = ArrayList<ViewGroup>()
    private val stateItems = ArrayList<View>()
    private val statePanels = ArrayList<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop)
        mGestureCropImageView = findViewById(R.id.image_view_crop)
        mGestureCropImageView.setImageURI(intent.data)
        findViewById<View>(R.id.iv_back).setOnClickListener(ActionClickListener(this, 2))
        tvRatio1_1 = findViewById(R.id.tv_ratio_1_1)
        tvRatio1_1.setOnClickListener(ViewClickRouter(this, 1))
        tvRatio43 = findViewById(R.id.tv_ratio_4_3)
        tvRatio43.setOnClickListener(ClickRouter(this, 4))
        // Each entry pairs an item layout with its two sides.
        for ((id, sides) in listOf(R.id.crop_aspect_ratio_1_1 to (1f to 1f), R.id.crop_aspect_ratio_4_3 to (4f to 3f))) {
            val item = findViewById<ViewGroup>(id)
            val label = item.getChildAt(0) as AspectRatioTextView
            // The label gets the first side, the second side and their quotient; for 4:3 these are
            // 4, 3 and 1.333.
            label.h = sides.first
            label.i = sides.second
            label.f = sides.first / sides.second
            label.b()
            item.setOnClickListener(ClickHandler5(this, 1))
            ratioItems.add(item)
        }
        findViewById<View>(R.id.tv_reset_rotate).setOnClickListener(ViewClickDispatcher(this, 4))
        // Tabs and panels must be added in the same order, because selectItem pairs tab i with
        // panel i.
        stateItems.add(findViewById(R.id.state_aspect_ratio))
        stateItems.add(findViewById(R.id.state_rotate))
        statePanels.add(findViewById(R.id.layout_aspect_ratio))
        statePanels.add(findViewById(R.id.layout_rotate))
        stateItems.forEach { it.setOnClickListener(SwitchClickListener(this, 4)) }
        // The ratio tab starts selected, so at first only the ratio panel is visible.
        selectItem(R.id.state_aspect_ratio)
        // The first ratio applies once the view has its size.
        mGestureCropImageView.post { tvRatio1_1.performClick() }
    }

    /** Selects the bottom item [id] and shows its panel. */
    fun selectItem(id: Int) {
        // For example, with id R.id.state_rotate, index 0 is deselected and its panel is gone,
        // while index 1 is selected and visible.
        stateItems.forEachIndexed { index, item ->
            item.isSelected = item.id == id
            statePanels[index].visibility = if (item.id == id) View.VISIBLE else View.GONE
        }
    }

    /**
     * JPEG is lossy and keeps no alpha channel.
     */
    companion object {
        @JvmField
        val COMPRESS_FORMAT: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    }
}
