/*
 * A Kotlin property delegate that holds one value, starting at the given Boolean, and returns or
 * replaces it on get and set.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class ValueDelegate implements ReadWriteProperty {
   public final Object initialValue;
   /**
    * setValue can store any Object, not only a Boolean, and initialValue stays as it was.
    */
   public Object value;

   public ValueDelegate(Boolean initialValue) {
      this.initialValue = initialValue;
      this.value = this.initialValue;
   }

   @Override
   public final Object getValue(Object thisRef, KProperty property) {
      // thisRef and property must both be non-null, though neither affects the result.
      Intrinsics.checkNotNullParameter(thisRef, "thisRef");
      Intrinsics.checkNotNullParameter(property, "property");
      return this.value;
   }

   @Override
   public final void setValue(Object thisRef, KProperty property, Object value) {
      Intrinsics.checkNotNullParameter(thisRef, "thisRef");
      Intrinsics.checkNotNullParameter(property, "property");
      this.value = value;
   }
}
