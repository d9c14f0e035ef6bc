/*
 * Holds the suspended state of a getBanners call on a BannersRepository: the last result, a resume
 * label and a saved owner. When the coroutine resumes, it calls getBanners again with itself.
 */
package com.ixvonix.lib;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        f = "BannersRepositoryImpl.kt",
        l = {15},
        m = "getBanners",
        c = "com.norsalix.art.common.data.BannersRepositoryImpl"
)
public final class BannersContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public BannersRepository owner;
    public final BannersRepository repository;

    public BannersContinuation(BannersRepository repository, Continuation<? super BannersContinuation> completion) {
        super((Continuation) completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // ORing in Integer.MIN_VALUE sets the top bit and keeps the lower bits, so label 1 becomes
        // 0x80000001 before getBanners receives this object.
        this.label = this.label | Integer.MIN_VALUE;
        return this.repository.getBanners(null, this);
    }
}
