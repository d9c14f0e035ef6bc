package com.ixvonix.lib;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/** Posted to an event task slot: loads a local picture (a still or an animation) into it, uncached, and hides the slot's spinner. */
public final class ImageFileLoadRunnable implements Runnable {
    public final ImageView imageView;
    public final String path;
    public final View loadingView;
    public final int kind;

    public ImageFileLoadRunnable(ImageView imageView, String path, View loadingView, int kind) {
        this.imageView = imageView;
        this.path = path;
        this.loadingView = loadingView;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!ActivityUtils.isAlive(imageView.getContext())) {
            return;
        }
        Glide.with(imageView).load(new File(path)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        loadingView.setVisibility(View.GONE);
    }
}
