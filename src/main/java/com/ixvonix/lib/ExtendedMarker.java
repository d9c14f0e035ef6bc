/*
 * Marker subtype that adds no members. It only lets types be tagged as this narrower kind.
 */
package com.ixvonix.lib;

public interface ExtendedMarker extends Marker {
}
