/*
 * Confirmation modes, each with a bit flag value: None is 0, Enabled is bit 0 (1) and
 * RequireConfirm is bit 1 (2).
 */
package com.ixvonix.lib;

import java.util.EnumSet;

public enum ConfirmMode {
   None(0L),
   Enabled(1L),
   RequireConfirm(1L << 1);


   ConfirmMode(long flagValue) {
      this.flagValue = flagValue;
   }

   public static final EnumSet<ConfirmMode> ALL_VALUES = EnumSet.allOf(ConfirmMode.class);
   public final long flagValue;

}
