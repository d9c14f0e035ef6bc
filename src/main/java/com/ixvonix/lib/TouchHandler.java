package com.ixvonix.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.DragStartHelper;

/**
 * Touch listener that forwards events to a drag helper, an InMobi view handler
 * or a gesture detector, depending on kind.
 */
public final class TouchHandler implements View.OnTouchListener {
	public final int kind;
	public final Object target;

	public TouchHandler(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
        // The target's type must match kind: 0 needs a DragStartHelper, 1 needs an o3, and any
        // other kind needs a GestureDetector. A mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
				return ((DragStartHelper) this.target).onTouch(view, event);
            case 1:
				return com.inmobi.media.o3.a((com.inmobi.media.o3) this.target, view, event);
        }

		((GestureDetector) this.target).onTouchEvent(event);
		// The gesture path always consumes the event, whatever the detector returns.
		return true;
	}
}
