/*
 * Declares no members; implementing it adds a type, no behavior.
 */
package com.ixvonix.lib;

public interface MarkerInterface {
}
