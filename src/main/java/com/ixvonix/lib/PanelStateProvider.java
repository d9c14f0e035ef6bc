/*
 * AdMarker that also exposes its current PanelState through one getter.
 */
package com.ixvonix.lib;

public interface PanelStateProvider extends AdMarker {
    PanelState getPanelState();
}
