package com.norsalix.art.activity.fragment

import com.norsalix.art.request.ResultData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** After a vote is sent, the voting dialog reads its buttons and counts again (the vote is stored locally either way). */
class UpdateVoteCallback(private val fragment: VotingFragment) : Callback<ResultData<Any?>> {
    override fun onResponse(call: Call<ResultData<Any?>>, response: Response<ResultData<Any?>>) = fragment.updateReportState()

    override fun onFailure(call: Call<ResultData<Any?>>, t: Throwable) = fragment.updateReportState()
}
