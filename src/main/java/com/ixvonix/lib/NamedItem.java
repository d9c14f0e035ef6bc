/*
 * Element that also exposes an ElementName through getName.
 */
package com.ixvonix.lib;

public interface NamedItem extends Element {
    ElementName getName();
}
