/*
 * Converts pixel rectangles to density-independent units using the display density read at
 * construction. setScaledBounds builds a rectangle from origin and size into the first output.
 * Only when that rectangle changed does it write a density-divided copy into the second output
 * through scaleRect.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public final class ScaledRectHelper {

	public final float density;
	@NonNull
	public final Rect rectBuffer1;
	@NonNull
	public final Rect rectBuffer2;
	@NonNull
	public final Rect rectBuffer3;
	@NonNull
	public final Rect rectBuffer4;
	@NonNull
	public final Rect rectBuffer5;
	@NonNull
	public final Rect rectBuffer6;
	@NonNull
	public final Rect rectBuffer7;
	@NonNull
	public final Rect rectBuffer8;

	public ScaledRectHelper(@NonNull Context context) {
		this.density = context.getResources().getDisplayMetrics().density;
		this.rectBuffer1 = new Rect();
		this.rectBuffer2 = new Rect();
		this.rectBuffer3 = new Rect();
		this.rectBuffer4 = new Rect();
		this.rectBuffer5 = new Rect();
		this.rectBuffer6 = new Rect();
		this.rectBuffer7 = new Rect();
		this.rectBuffer8 = new Rect();
	}

	public final void setScaledBounds(int left, int top, int width, Rect scaledOutput, Rect unscaledOutput, int height) {
		int right = left + width;
		int bottom = top + height;
		// Unchanged bounds skip both writes, so the unscaled rectangle keeps its last computed
		// value.
		if (scaledOutput.left != left || scaledOutput.top != top || right != scaledOutput.right || bottom != scaledOutput.bottom) {
			scaledOutput.set(left, top, right, bottom);
			scaleRect(scaledOutput, unscaledOutput);
		}
	}

	@VisibleForTesting
	public final void scaleRect(Rect scaledInput, Rect unscaledOutput) {
		// Reads the shared handler; the value is not used.
		Handler handler = HandlerHolder.handler;
		// Each edge is divided by density, has 0.5 added, then is truncated. With density 2.0,
		// left 101 gives 50.5 + 0.5 = 51. Negative edges truncate toward zero, so -3 gives -1.
		unscaledOutput.set((int) ((((float) scaledInput.left) / this.density) + 0.5f), (int) ((((float) scaledInput.top) / this.density) + 0.5f), (int) ((((float) scaledInput.right) / this.density) + 0.5f), (int) ((((float) scaledInput.bottom) / this.density) + 0.5f));
	}
}
