/*
 * Supplies a value by running a GuardedCall over the stored factory and module through the
 * factory's guard.
 */
package com.ixvonix.lib;

public final class ProviderSupplier implements AvailabilityResult {
   public final ProviderFactory factory;
   public final ProviderModule module;

   public ProviderSupplier(ProviderModule module, ProviderFactory factory) {
      this.module = module;
      this.factory = factory;
   }

   public final Object get() {
      ProviderModule module = this.module;
      ProviderFactory factory = this.factory;
      // A new GuardedCall is made on every get, so nothing is cached in this class.
      return factory.guard.runGuarded(new GuardedCall(factory, module));
   }
}
