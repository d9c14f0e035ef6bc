/*
 * Bundle handler that logs every bundle it is given through the injected OriginEventLogger, using
 * the fixed strings "clx" and "_ae", and passes a null bundle on unchanged.
 */
package com.ixvonix.lib;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ClxEventForwarder implements BundleEventHandler {
   @NonNull
   public final OriginEventLogger logger;

   public ClxEventForwarder(@NonNull OriginEventLogger logger) {
      this.logger = logger;
   }

   @Override
   public final void handle(@Nullable Bundle bundle) {
      OriginEventLogger eventLogger = this.logger;
      eventLogger.logEvent("clx", "_ae", bundle);
   }
}
