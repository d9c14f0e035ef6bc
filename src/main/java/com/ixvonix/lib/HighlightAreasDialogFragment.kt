/*
 * Shows a dialog for choosing the highlight area pattern from three items: gray, blue grid and
 * pink grid. Creating the view styles the dialog window and inflates the layout; onViewCreated
 * finds the three items, puts them in a CheckableItemGroup, selects the one matching the saved
 * prefHighlightAreaPattern preference, and gives all three one shared click handler. A show_gray
 * argument of 1 hides the gray item and moves its selection to blue grid. itemMap is emptied when
 * the view is destroyed.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.view.SettingsHighlightAreaItem

class HighlightAreasDialogFragment : BaseDialogFragment() {

    /**
     * Emptied by clearCache, which onDestroyView calls.
     */
    var itemMap = LinkedHashMap<Int, SettingsHighlightAreaItem>()
    lateinit var highlightAreaItemGray: SettingsHighlightAreaItem
    lateinit var highlightAreaItemGridBlue: SettingsHighlightAreaItem
    lateinit var highlightAreaItemGridPink: SettingsHighlightAreaItem

    /**
     * Holds the three pattern items; selectOnly marks the item matching the saved pattern.
     */
    val selector = CheckableItemGroup(0)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.let {
            // With no dialog or no window the styling is skipped, but the layout below is still
            // inflated.
            val window = it.window ?: return@let
            WindowHelper.applyWindowStyle(0, window, 1)
        }
        return inflater.inflate(R.layout.dialog_settings_highlight_areas, container)
    }

    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)

        // The close icon's click goes to ClickHandler5 with this fragment and code 19.
        contentView.findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(ClickHandler5(this, 19))

        highlightAreaItemGray = contentView.findViewById(R.id.highlight_area_gray)
        highlightAreaItemGridBlue = contentView.findViewById(R.id.highlight_area_grid_blue)
        highlightAreaItemGridPink = contentView.findViewById(R.id.highlight_area_grid_pink)

        // Without an attached activity the method returns here, after the items are found but
        // before selection, click handlers and gray visibility are set.
        val context = activity?.applicationContext ?: return

        (selector.items as MutableSet<SettingsHighlightAreaItem>).addAll(arrayOf(highlightAreaItemGray, highlightAreaItemGridBlue, highlightAreaItemGridPink).toList())
        // show_gray is true only when the argument equals 1; missing arguments read as 0.
        val showGray = (arguments?.getInt("show_gray") ?: 0) == 1
        // The stored pattern defaults to 3 (blue grid). Pattern 1 selects gray, or blue grid when
        // gray is hidden; 4 selects pink grid; any other value selects blue grid and writes that
        // item's highlightPattern back to the preference.
        when (PrefsUtils.getInt(context, "prefHighlightAreaPattern", 3)) {
            1 -> {
                if (showGray) {
                    selector.selectOnly(highlightAreaItemGridBlue)
                } else {
                    selector.selectOnly(highlightAreaItemGray)
                }
            }

            3 -> {
                selector.selectOnly(highlightAreaItemGridBlue)
            }

            4 -> {
                selector.selectOnly(highlightAreaItemGridPink)
            }

            else -> {
                selector.selectOnly(highlightAreaItemGridBlue)
                PrefsUtils.putInt(context, highlightAreaItemGridBlue.highlightPattern, "prefHighlightAreaPattern")
            }
        }

        // One ClickAction, built with this fragment and the application context, handles clicks on
        // all three items.
        val onClickListener = ClickAction(2, this, context)
        highlightAreaItemGray.setOnClickListener(onClickListener)
        highlightAreaItemGridBlue.setOnClickListener(onClickListener)
        highlightAreaItemGridPink.setOnClickListener(onClickListener)



        // Hiding gray here matches pattern 1 falling back to blue grid above when showGray is set.
        if (showGray) {
            highlightAreaItemGray.visibility = View.GONE
        } else {
            highlightAreaItemGray.visibility = View.VISIBLE
        }
    }

    override fun clearCache() {
        itemMap.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base class's teardown, emptying itemMap.
        clearCache()
    }
}
