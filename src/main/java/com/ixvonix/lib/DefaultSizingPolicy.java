/*
 * Options built with base settings (true, 8) whose policy starts as EncodingMode.DEFAULT.
 */
package com.ixvonix.lib;

public final class DefaultSizingPolicy extends OptionsBase {
   public EncodingMode policy;

   public DefaultSizingPolicy() {
      super(true, 8);
      this.policy = EncodingMode.DEFAULT;
   }
}
