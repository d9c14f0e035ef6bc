/*
 * Marks a captured type constructor and exposes its type projection.
 */
package com.ixvonix.lib;

import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker;

public interface CapturedTypeConstructor extends TypeConstructorBase, CapturedTypeConstructorMarker {
    TypeProjection getProjection();
}
