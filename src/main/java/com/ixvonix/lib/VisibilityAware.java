/*
 * A declaration that also exposes its visibility, active, external and selected flags, and a
 * display mode.
 */
package com.ixvonix.lib;

public interface VisibilityAware extends Declaration, VisibilityOwner {
   @Override
   Visibility getVisibility();

   boolean isActive();

   boolean isExternal();

   boolean isSelected();

   DisplayMode getDisplayMode();
}
