/*
 * Gives the chip's view an outline taken from the chip's drawable, so elevation shadow and
 * clipping follow that drawable's shape.
 */
package com.ixvonix.lib;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override // android.view.ViewOutlineProvider
    @TargetApi(21)
    public final void getOutline(View view, @NonNull Outline outline) {
        // The outline comes from the stored chip, not the view argument passed in.
        ChipDrawable drawable = (ChipDrawable) this.chip.getChipDrawable();
        if (drawable != null) {
            drawable.getOutline(outline);
        } else {
            // Without a drawable the outline is made fully transparent, so it casts no shadow.
            outline.setAlpha(0.0f);
        }
    }
}
