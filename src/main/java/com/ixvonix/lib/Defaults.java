/*
 * Exposes the DEFAULT values of the style, shape and spacing types as shared constants.
 */
package com.ixvonix.lib;

public final class Defaults {
    public static final StyleValue defaultStyle = StyleValue.DEFAULT;
    public static final ShapeValue defaultShape = ShapeValue.DEFAULT;
    public static final SpacingValue defaultSpacing = SpacingValue.DEFAULT;
}
