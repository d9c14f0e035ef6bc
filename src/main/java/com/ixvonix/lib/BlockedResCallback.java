/*
 * Retrofit callback that takes a fetched blocked-resource list, persists it as a string set under
 * the key "prefBlockedResSet" and merges it into the shared static set in BlockedResManager.
 * Failures are ignored, so the stored and in-memory sets keep whatever they held before.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.norsalix.art.PaintingApplication;
import com.norsalix.art.model.BlockedRes;
import com.norsalix.art.request.ResultData;

import java.util.HashSet;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BlockedResCallback implements Callback<ResultData<BlockedRes>> {
    public final Context context;

    public BlockedResCallback(PaintingApplication paintingApplication) {
        this.context = paintingApplication;
    }

    @Override
    public final void onResponse(Call<ResultData<BlockedRes>> call, Response<ResultData<BlockedRes>> response) {
        // A null response or an empty body ends handling with nothing stored.
        ResultData<BlockedRes> resultData = response != null ? response.body() : null;
        if (resultData == null) {
            return;
        }
        BlockedRes blockedRes = resultData.data;
        Objects.toString(blockedRes);
        // An empty list also returns early, so a reply with no entries never clears values stored
        // earlier.
        if (blockedRes == null || blockedRes.getBlockedList().isEmpty()) {
            return;
        }
        Context context = this.context;
        HashSet<String> prefBlockedResSet = CollectionUtils.toHashSet(blockedRes.getBlockedList());
        // Below API 26 storage goes through PrefsUtils; from 26 up it writes straight to the
        // private "misc_prefs" file, applied asynchronously.
        int i = Build.VERSION.SDK_INT;
        if (i < 26) {
            PrefsUtils.putStringSet(prefBlockedResSet, "prefBlockedResSet");
        } else {
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("misc_prefs", 0);
            preferences.edit().putStringSet("prefBlockedResSet", prefBlockedResSet).apply();
        }
        // The in-memory set is only added to, never replaced.
        BlockedResManager.blockedSet.addAll(blockedRes.getBlockedList());
    }

    @Override
    public final void onFailure(Call<ResultData<BlockedRes>> call, Throwable t) {
    }
}
