/*
 * Three render modes, with a trivial constructor and no further state.
 */
package com.ixvonix.lib;

public enum RenderMode {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE;

    RenderMode() {
    }
}
