/*
 * Fills in each voting option's count from the server's vote statistics and, once the vote window
 * has closed, shows the winner mark on the option with the highest count. The fragment's
 * votingItems must already be bound when the response arrives. The last vote's type and count,
 * saved locally when the user votes, are used to add a vote the server has not yet counted. A
 * failed request is ignored, so the views keep whatever they showed before.
 */
package com.norsalix.art.activity.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.PrefsUtils
import com.norsalix.art.model.VoteStat
import com.norsalix.art.model.VoteStatList
import com.norsalix.art.request.ResultData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class VoteStatCallback(private val activity: FragmentActivity,
                                private val fragment: VotingFragment,
                                private val votedDate: String?) : Callback<ResultData<VoteStatList>> {
    override fun onResponse(call: Call<ResultData<VoteStatList>>, response: Response<ResultData<VoteStatList>>) {
        if (response.body() == null) return

        // A missing body or missing data returns before any view is touched.
        val voteStatList = response.body()!!.data ?: return

        val lastVotedType = PrefsUtils.getString(activity, "prefVotingLastVoteType")
        val lastVotedCount = PrefsUtils.getInt(activity, "prefVotingLastVoteCount")

        fragment.votingItems.forEach { votingItemView ->
            var count = 0

            // An option with no matching stat keeps a count of 0.
            val voteStatOptional = voteStatList.voteStatList.find {
                it.type == votingItemView.type
            }
            if (voteStatOptional != null) {
                count = voteStatOptional.count
            }

            // The server may not have counted the vote made today yet
            if (votedDate == VotingFragment.voteDate() &&
                    votingItemView.type == lastVotedType && count == lastVotedCount) {
                // Example: the user voted today for a type, the saved count is 5 and the server
                // still reports 5, so 6 is shown. If the server already reports 6, the count no
                // longer matches and is shown unchanged.
                count++
            }

            votingItemView.voteCount = count
            votingItemView.countText.text = votingItemView.context.getString(R.string.voting_count, count)
        }

        if (!VotingFragment.voteInDuration.value) {
            // On a tie, maxByOrNull keeps the first stat with the highest count in server order.
            // With an empty list, maxCountStat is null and a view is marked only if its own type
            // is null.
            val maxCountStat: VoteStat? = voteStatList.voteStatList.maxByOrNull { it.count }
            val maxCountView = fragment.votingItems.find { it.type == maxCountStat?.type }
            maxCountView?.winnerMark?.visibility = View.VISIBLE
        }
    }

    override fun onFailure(call: Call<ResultData<VoteStatList>>, t: Throwable) {
    }
}
