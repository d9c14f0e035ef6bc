/*
 * Applies one value to a VAST Companion.Builder and picks the setter by kind: 0 sets the id from a
 * String, and any other kind sets the asset width from a Float.
 */
package com.ixvonix.lib;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;

public final class BuilderSetter implements Consumer {
   public final Companion.Builder builder;
   public final int kind;

   public BuilderSetter(Companion.Builder builder, int kind) {
      this.kind = kind;
      this.builder = builder;
   }

   /**
    * The cast throws ClassCastException if the value does not suit kind, for example kind 1 given
    * a String.
    */
   public final void accept(Object value) {
      switch (this.kind) {
         case 0:
            this.builder.setId((String)value);
            break;
         default:
            this.builder.setAssetWidth((Float)value);
      }

   }
}
