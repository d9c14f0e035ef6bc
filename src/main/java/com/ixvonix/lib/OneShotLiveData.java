/*
 * LiveData that wraps each observer in a RankingObserver and raises a pending flag on every
 * setValue; both calls run on the main thread.
 */
package com.ixvonix.lib;

import androidx.annotation.MainThread;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;

public final class OneShotLiveData<T> extends MutableLiveData<T> {

	public static final int VERSION = 0;
	public final AtomicBoolean pending = new AtomicBoolean(false);

	@Override
	@MainThread
	public final void observe(LifecycleOwner owner, Observer<? super T> observer) {
		Intrinsics.checkNotNullParameter(owner, "owner");
		Intrinsics.checkNotNullParameter(observer, "observer");
		hasActiveObservers();
		super.observe(owner, new RankingObserver(1, this, observer));
	}

	@Override
	@MainThread
	public final void setValue(T t) {
		// Raised before the super call because LiveData notifies active observers synchronously
		// inside setValue, so observers reached during that dispatch already see it set.
		this.pending.set(true);
		super.setValue(t);
	}
}
