/*
 * Holds one public, mutable text value, with no constructor logic or checks.
 */
package com.ixvonix.lib;

public final class NamedHolder {
    public String text;
}
