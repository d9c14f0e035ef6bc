/*
 * Identifies a fixed blur setting, radius 25 with sampling 1, as a Glide transformation key.
 * equals, hashCode and updateDiskCacheKey all derive from the same two fields. Instances that
 * compare equal therefore also hash and digest the same, and so share cache entries.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class BlurTransform extends BaseBitmapTransformation {
    public final int radius;
    public final int sampling;

    /**
     * Every instance gets the same two values, so all instances compare equal to each other.
     */
    public BlurTransform() {
        this.radius = 25;
        this.sampling = 1;
    }

    @Override // com.bumptech.glide.load.Key
    public final boolean equals(Object obj) {
        // Null and any other type compare unequal.
        if (obj instanceof BlurTransform) {
            BlurTransform blurTransformation = (BlurTransform) obj;
            if (blurTransformation.radius == this.radius && blurTransformation.sampling == this.sampling) {
                return true;
            }
        }
        return false;
    }

    @Override // com.bumptech.glide.load.Key
    public final int hashCode() {
        // With the defaults this is 10 + 25000 + 737513610 = 737538620, and it depends only on the
        // fields equals compares.
        return (this.sampling * 10) + (this.radius * 1000) + 737513610;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("BlurTransformation(radius=");
        builder.append(this.radius);
        builder.append(", sampling=");
        builder.append(this.sampling);
        builder.append(")");
        return builder.toString();
    }

    @Override // com.bumptech.glide.load.Key
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The digest input is the fixed string followed by the decimal radius and sampling, so the
        // defaults append 251. Changing any part yields a new disk cache key, and earlier cached
        // results stop matching.
        StringBuilder builder = new StringBuilder("jp.wasabeef.glide.transformations.BlurTransformation.1");
        builder.append(this.radius);
        builder.append(this.sampling);
        messageDigest.update(builder.toString().getBytes(Key.CHARSET));
    }
}
