/*
 * An empty marker interface that declares no members.
 */
package com.ixvonix.lib;

public interface Marker {
}
