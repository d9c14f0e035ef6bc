// Stand-in for Firebase components' ComponentContainer (R8 moved it into this package; Firebase is not served here): hands out the dependencies by interface.
package com.ixvonix.lib;

public interface DependencyContainer {
    <T> T get(Class<T> anInterface);
}
