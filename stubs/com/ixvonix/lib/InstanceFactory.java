// Stand-in for Firebase components' ComponentFactory (R8 moved it into this package; Firebase is not served here): makes a component's instance from the container.
package com.ixvonix.lib;

public interface InstanceFactory {
    Object create(DependencyContainer container);
}
