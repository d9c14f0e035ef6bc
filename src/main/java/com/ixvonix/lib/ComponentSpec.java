/*
 * Marker interface that adds no members to ComponentBase.
 */
package com.ixvonix.lib;

public interface ComponentSpec extends ComponentBase {
}
