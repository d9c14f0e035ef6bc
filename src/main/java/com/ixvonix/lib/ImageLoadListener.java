/*
 * Glide request listener that logs the root causes of failed loads under the tag
 * "SetImageByUrlUtils" and otherwise leaves handling to Glide.
 */
package com.ixvonix.lib;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public ImageLoadListener() {
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object obj, Target<Drawable> target, boolean z) {
        if (e != null) {
            e.logRootCauses("SetImageByUrlUtils");
        }
        // Returning false lets Glide carry on with its normal failure handling, such as showing an
        // error placeholder on the target.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean z) {
        // Returning false lets Glide deliver the drawable to the target as usual.
        return false;
    }
}
