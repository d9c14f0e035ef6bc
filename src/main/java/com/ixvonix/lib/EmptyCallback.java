/*
 * Retrofit callback for calls with no response body that discards both outcomes once its arguments
 * pass Kotlin's non-null checks.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class EmptyCallback implements Callback<Void> {
    @Override // retrofit2.Callback
    public final void onResponse(Call<Void> call, Response<Void> response) {
        // A null argument throws here; otherwise the response is ignored entirely, its status
        // included.
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<Void> call, Throwable t) {
        // The failure is swallowed: nothing is logged, rethrown or retried.
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }
}
