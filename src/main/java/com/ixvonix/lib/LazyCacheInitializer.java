/*
 * Supplies the sync flags of EventCache's shared state; SettingsViewModel runs it once through a
 * lazy.
 */
package com.ixvonix.lib;

import java.util.LinkedHashMap;
import kotlin.jvm.functions.Function0;

public final class LazyCacheInitializer extends LambdaBase implements Function0 {
   /**
    * Declares no fields, so one shared instance suffices.
    */
   public static final LazyCacheInitializer instance = new LazyCacheInitializer();

   public final Object invoke() {
      LinkedHashMap linkedHashMap = EventCache.cacheMap;
      SyncCacheType state = EventCache.shared.getState();
      return state.syncFlags;
   }

   public LazyCacheInitializer() {
      super(0);
   }
}
