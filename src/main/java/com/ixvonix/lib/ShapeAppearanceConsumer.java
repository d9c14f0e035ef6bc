/*
 * Accepts a Material ShapeAppearanceModel; implementers receive a non-null model to apply.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;
import com.google.android.material.shape.ShapeAppearanceModel;

public interface ShapeAppearanceConsumer {
  void setShapeAppearanceModel(@NonNull ShapeAppearanceModel shapeAppearanceModel);
}
