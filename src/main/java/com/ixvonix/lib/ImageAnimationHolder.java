/*
 * Holds an image view, its animator, a running flag, a handler and an animation task bound to this
 * holder.
 */
package com.ixvonix.lib;

import android.animation.ValueAnimator;
import android.os.Handler;

import androidx.appcompat.widget.AppCompatImageView;

public final class ImageAnimationHolder {

	public AppCompatImageView imageView;
	public ValueAnimator animator;
	public boolean running;
	public Handler handler = new Handler();
	public DelegatingRunnable animationTask = new DelegatingRunnable(this, 19);
}
