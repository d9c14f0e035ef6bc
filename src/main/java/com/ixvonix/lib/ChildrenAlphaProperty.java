/*
 * Animatable float property that applies one alpha to every direct child of a ViewGroup while
 * leaving the group's own alpha untouched. The last value is kept in a view tag, so get can report
 * it back.
 */
package com.ixvonix.lib;

import android.util.Property;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.R;

public final class ChildrenAlphaProperty
extends Property<ViewGroup, Float> {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA;

    static {
        CHILDREN_ALPHA = new ChildrenAlphaProperty();
    }

    public ChildrenAlphaProperty() {
        super(Float.class, "childrenAlpha");
    }

    @Override
    @NonNull
    public final Float get(@NonNull ViewGroup viewGroup) {
        // An unset tag reads as fully opaque, 1.0.
        Float tag = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
        if (tag == null) {
            return Float.valueOf(1.0f);
        }
        return tag;
    }

    @Override
    public final void set(@NonNull ViewGroup viewGroup, @NonNull Float f) {
        float f2 = f.floatValue();
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(f2));
        // Only the children present at this moment are updated; a child added later keeps its own
        // alpha until the next set.
        int n = viewGroup.getChildCount();
        for (int i = 0; i < n; ++i) {
            viewGroup.getChildAt(i).setAlpha(f2);
        }
    }
}
