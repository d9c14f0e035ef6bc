package com.ixvonix.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;

/** Helper for applying elevation overlays to surface colors. */
public final class ElevationOverlayHelper {
    public final boolean overlayEnabled;
    @ColorInt
    public final int overlayColor;
    @ColorInt
    public final int surfaceColor;

    public final float density;

    public ElevationOverlayHelper(@NonNull Context context) {
        TypedValue enabledFlagValue = MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
        // The overlay is on only when the attribute resolves to a boolean true. A missing
        // attribute or any other type turns it off.
        this.overlayEnabled = enabledFlagValue != null
                && enabledFlagValue.type == TypedValue.TYPE_INT_BOOLEAN && enabledFlagValue.data != 0;

        TypedValue overlayColorValue = MaterialAttributes.resolve(context, R.attr.elevationOverlayColor);
        // Missing colour attributes fall back to transparent.
        this.overlayColor = overlayColorValue != null ? overlayColorValue.data : Color.TRANSPARENT;

        TypedValue surfaceColorValue = MaterialAttributes.resolve(context, R.attr.colorSurface);
        this.surfaceColor = surfaceColorValue != null ? surfaceColorValue.data : Color.TRANSPARENT;

        // The density turns a pixel elevation into dp in compositeOverlay.
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * @param elevation The elevation of the surface.
     * @param preOverlaySurfaceColor The original surface color.
     * @return A surface color with the elevation overlay applied. This is the original color if
     *     overlays are disabled or the color is not the surface color.
     */
    @ColorInt
    public final int compositeOverlay(float elevation, @ColorInt int preOverlaySurfaceColor) {
        if (overlayEnabled && isColorSurface(preOverlaySurfaceColor)) {
            float overlayAlphaFraction;
            // A zero or negative elevation, or a zero density, gives no overlay.
            if (density > 0 && elevation > 0) {
                // Z = 4.5 * ln(dp + 1) + 2
                overlayAlphaFraction = 4.5f * (float) Math.log1p(elevation / density) + 2;
                overlayAlphaFraction /= 100f;
                // This caps the fraction at a full overlay.
                overlayAlphaFraction = Math.min(overlayAlphaFraction, 1f);
            } else {
                overlayAlphaFraction = 0;
            }
            // Remember the color alpha.
            final int surfaceAlpha = Color.alpha(preOverlaySurfaceColor);
            @ColorInt
            int opaqueColor = ColorUtils.setAlphaComponent(preOverlaySurfaceColor, 255);
            // Blending is done on the opaque colour, and the saved alpha is put back, so a
            // half-transparent surface stays half-transparent.
            return ColorUtils.setAlphaComponent(
                    ActivityUtils.blendColors(overlayAlphaFraction, opaqueColor, overlayColor), surfaceAlpha);
        } else {
            return preOverlaySurfaceColor;
        }
    }

    /**
     * Returns whether the given color, ignoring its alpha, equals the surface color.
     */
    private boolean isColorSurface(@ColorInt int color) {
        return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
    }
}
