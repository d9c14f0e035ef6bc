/*
 * JSON format that, for any serializers module other than InstanceHolder.EMPTY, passes the
 * module's contents to a PolymorphicValidator built from the configuration's array-polymorphism
 * flag and class discriminator.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;

public final class ModuleAwareDescriptor extends JsonFormat {
   public ModuleAwareDescriptor(JsonFormatConfig configuration, SerialCodec module) {
      super(configuration, module);
      Intrinsics.checkNotNullParameter(module, "module");
      if (!Intrinsics.areEqual(module, InstanceHolder.EMPTY)) {
         module.dumpTo(new PolymorphicValidator(configuration.useArrayPolymorphism, configuration.classDiscriminator));
      }

   }
}
