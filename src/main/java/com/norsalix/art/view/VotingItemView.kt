package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvonix.lib.ClickDispatcher

/**
 * One voting option: its vote count, a vote button and the winner mark. The option's type is the
 * id's letter (voting_item_a gives "a").
 */
class VotingItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface VoteListener {
        fun onVote(count: Int, type: String)
    }

    @JvmField var type: String? = null
    @JvmField var voteCount = 0
    @JvmField var listener: VoteListener? = null
    val countText = TextView(context)
    val voteButton = Button(context)
    val winnerMark = TextView(context).apply { text = "★"; visibility = View.GONE }

    init {
        orientation = VERTICAL
        addView(winnerMark)
        addView(countText)
        addView(voteButton)
        voteButton.setOnClickListener(ClickDispatcher(this, 1))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (id != View.NO_ID) type = resources.getResourceEntryName(id).removePrefix("voting_item_")
    }
}
