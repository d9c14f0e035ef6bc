// Stand-in for Firebase components' Dependency (R8 moved it into this package; Firebase is not served here): its kind, injection and interface.
package com.ixvonix.lib;

public final class ComponentDependency {
    public final int type;
    public final int injection;
    public final Class<?> anInterface;

    public ComponentDependency(int type, int injection, Class<?> anInterface) {
        this.type = type;
        this.injection = injection;
        this.anInterface = anInterface;
    }
}
