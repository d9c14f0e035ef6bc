package com.ixvonix.lib;

/**
 * Fields are public and mutable. Nothing here keeps left at or below right, or top at or below
 * bottom.
 */
public final class FloatRect extends FloatPainter implements Cloneable {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
