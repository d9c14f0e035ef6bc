/*
 * A BaseProvider that also reports a Class of any type.
 */
package com.ixvonix.lib;

public interface ClassProvider extends BaseProvider {
    Class<?> getType();
}
