/*
 * Suspend lambda that hides a FestivalEntranceView. invoke builds a fresh copy through create and
 * runs its body. The body clears the showing flag, makes the view GONE and calls onHidden, and
 * does nothing if the view is already hidden.
 */
package com.ixvonix.lib;

import com.norsalix.art.view.FestivalEntranceView;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.norsalix.art.view.FestivalEntranceView$hide$1", f = "FestivalEntranceView.kt", l = {}, m = "invokeSuspend")
public final class HideEntranceCoroutine extends SuspendLambda implements Function2 {

	public final FestivalEntranceView view;

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((HideEntranceCoroutine) (Object) create((CoroutineContextOwner) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		// Rethrows the failure if the resumed result carries one, before any view is touched.
		ResultKt.throwOnFailure(obj);
		FestivalEntranceView view = this.view;
		// The early return keeps a repeated hide from calling onHidden a second time.
		if (!view.getShowing()) {
			return Unit.INSTANCE;
		}
		view.setShowing(false);
		this.view.setVisibility(8);
		this.view.onHidden();
		return Unit.INSTANCE;
	}

	public HideEntranceCoroutine(FestivalEntranceView festivalEntranceView, Continuation<? super HideEntranceCoroutine> continuation) {
		super(2, (Continuation) continuation);
		this.view = festivalEntranceView;
	}

	@Override
	public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
		return (Continuation<Unit>) (Continuation) new HideEntranceCoroutine(this.view, (Continuation) continuation);
	}
}
