/*
 * Pairs a load status with optional data and an optional message, and compares by value over all
 * three fields. isError, isLoading and isSuccess each compare the status with one LoadState
 * constant.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;

public final class Resource<T> {
    public final T data;
    public final String message;
    public final LoadState status;

    public Resource(LoadState loadState, T t, String str) {
        this.status = loadState;
        this.data = t;
        this.message = str;
    }

    public final boolean isError() {
        return this.status == LoadState.ERROR;
    }

    public final boolean isLoading() {
        return this.status == LoadState.LOADING;
    }

    public final boolean isSuccess() {
        return this.status == LoadState.SUCCESS;
    }

    @Override
    public final String toString() {
        return EventNameBuilder.appendAndBuild(StringUtils.newBuilder("Resource(status=").append(this.status).append(", data=").append(this.data).append(", message="), this.message, ')');
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Resource)) {
            return false;
        }
        Resource resource = (Resource) obj;
        // Status is compared by identity; data and message use null-safe equality, so two null
        // messages match.
        if (this.status != resource.status || !Intrinsics.areEqual(this.data, resource.data) || !Intrinsics.areEqual(this.message, resource.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Works out to status hash times 961, plus data hash times 31, plus message hash. Null
        // data or a null message counts as 0, but status must not be null here.
        int statusHash = this.status.hashCode() * 31;
        T t = this.data;
        String str = this.message;
        return (str != null ? str.hashCode() : 0) + ((statusHash + (t == null ? 0 : t.hashCode())) * 31);
    }
}
