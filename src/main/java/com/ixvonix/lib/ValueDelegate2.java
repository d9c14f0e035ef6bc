/*
 * Kotlin read/write property delegate that holds one value. The value starts as the given list.
 * getValue and setValue ignore the owner and the property, while initialValue keeps the original
 * list reference.
 */
package com.ixvonix.lib;

import java.util.ArrayList;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class ValueDelegate2 implements ReadWriteProperty {
   public final Object initialValue;
   public Object value;

   public ValueDelegate2(ArrayList list) {
      this.initialValue = list;
      this.value = list;
   }

   public final Object getValue(Object thisRef, KProperty property) {
      return this.value;
   }

   public final void setValue(Object thisRef, KProperty property, Object value) {
      this.value = value;
   }
}
