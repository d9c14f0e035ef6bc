/*
 * Exposes a Drawable's alpha as an Integer property named drawableAlphaCompat for property-based
 * animation; get reads the alpha and set writes it directly.
 */
package com.ixvonix.lib;

import android.graphics.drawable.Drawable;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.WeakHashMap;

public final class DrawableAlphaProperty extends Property {
    /**
     * Shared instance; the property keeps no per-drawable state.
     */
    public static final DrawableAlphaProperty ALPHA_PROPERTY = new DrawableAlphaProperty();

    public DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
        // a cache map is created here but never kept
        new WeakHashMap<>();
    }

    @Nullable
    @Override
    public final Object get(@NonNull Object object) {
        return ((Drawable) object).getAlpha();
    }

    @Override
    public final void set(@NonNull Object object, @NonNull Object value) {
        ((Drawable) object).setAlpha((Integer) value);
    }
}
