/*
 * Single-method source of an Iterator over T values.
 */
package com.ixvonix.lib;

import java.util.Iterator;

public interface IterableSource<T> {
   Iterator<T> iterator();
}
