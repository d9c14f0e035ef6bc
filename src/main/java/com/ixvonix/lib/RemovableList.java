/*
 * Base class for mutable lists used from Kotlin. Subclasses supply computeSize and removeAt, and
 * the final size and remove(int) methods pass through to them.
 */
package com.ixvonix.lib;

import java.util.AbstractList;
import kotlin.jvm.internal.markers.KMutableList;

public abstract class RemovableList<E> extends AbstractList<E> implements KMutableList {
   public abstract int computeSize();

   @Override
   public final E remove(int index) {
      return removeAt(index);
   }

   public abstract E removeAt(int index);

   @Override
   public final int size() {
      return computeSize();
   }
}
