/*
 * Single-method callback that is handed a ClassId through onClassIdResolved.
 */
package com.ixvonix.lib;

public interface ClassIdCallback {
    void onClassIdResolved(ClassId classId);
}
