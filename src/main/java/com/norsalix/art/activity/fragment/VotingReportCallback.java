/*
 * Retrofit callback for a voting event report request. Whether the call returns a success, returns
 * an error response or fails outright, it only tells the voting fragment to refresh its report
 * state, and the response body is never read.
 */
package com.norsalix.art.activity.fragment;

import com.norsalix.art.model.EventReportResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VotingReportCallback implements Callback<EventReportResult> {

    public final VotingFragment votingFragment;

    public VotingReportCallback(final VotingFragment fragment) {
        this.votingFragment = fragment;
    }

    @Override
    public final void onResponse(final Call<EventReportResult> call,
                           final Response<EventReportResult> response) {
        votingFragment.updateReportState();
    }

    @Override
    public final void onFailure(final Call<EventReportResult> call, final Throwable t) {
        votingFragment.updateReportState();
    }

}
