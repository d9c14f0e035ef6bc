package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.chip.ChipGroup
import com.norsalix.art.model.HotWord

/** Search words laid out in wrapping rows; each word shows its name and carries its query as its tag. */
class MultipleTextViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ChipGroup(context, attrs) {
    fun interface OnMultipleTVItemClickListener {
        fun onItemClick(query: String)
    }

    var queryWords: List<HotWord> = emptyList()
    var onItemClickListener: OnMultipleTVItemClickListener? = null
        private set

    fun setOnMultipleTVItemClickListener(listener: OnMultipleTVItemClickListener?) {
        onItemClickListener = listener
    }

    /** Rebuilds one text view per word; of more than [MAX_WORDS] words a new random set is shown each time. */
    fun refresh() {
        removeAllViews()
        val padding = (8 * resources.displayMetrics.density).toInt()
        val words = if (queryWords.size > MAX_WORDS) queryWords.shuffled().take(MAX_WORDS) else queryWords
        for (word in words) {
            val textView = AppCompatTextView(context)
            textView.text = word.name
            textView.tag = word.query
            textView.setPadding(padding, padding / 2, padding, padding / 2)
            textView.setOnClickListener { view -> onItemClickListener?.onItemClick(view.tag as String) }
            addView(textView)
        }
    }

    companion object {
        const val MAX_WORDS = 8
    }
}
