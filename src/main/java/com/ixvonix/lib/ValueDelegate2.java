package com.ixvonix.lib;

import java.util.ArrayList;

public final class ValueDelegate2 implements PropertyDelegate {
   public final Object initialValue;
   public Object value;

   /**
    * initialValue keeps the starting list even after setValue replaces value.
    */
   public ValueDelegate2(ArrayList list) {
      this.initialValue = list;
      this.value = list;
   }

   public final Object getValue(Object thisRef, PropertyReference property) {
      return this.value;
   }

   public final void setValue(Object thisRef, PropertyReference property, Object value) {
      this.value = value;
   }
}
