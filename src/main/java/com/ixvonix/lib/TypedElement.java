/*
 * Any element that can report its type as a ParentEntry.
 */
package com.ixvonix.lib;

public interface TypedElement {

    ParentEntry getType();
}
