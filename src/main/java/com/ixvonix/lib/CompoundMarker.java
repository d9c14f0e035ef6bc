/*
 * A Marker subtype that declares no members of its own.
 */
package com.ixvonix.lib;

public interface CompoundMarker extends Marker {
}
