// Stand-in for Firebase components' Component and its Builder (R8 moved it into this package; Firebase is not served here): the kind, dependencies and factory a component is built with.
package com.ixvonix.lib;

import java.util.ArrayList;
import java.util.List;

public final class ComponentBuilder<T> {
    public final Class<T> anInterface;
    public final int type;
    public final List<ComponentDependency> dependencies;
    public final InstanceFactory factory;

    ComponentBuilder(Builder<T> builder) {
        this.anInterface = builder.anInterface;
        this.type = builder.type;
        this.dependencies = new ArrayList<>(builder.dependencies);
        this.factory = builder.factory;
    }

    public static <T> Builder<T> builder(Class<T> anInterface) {
        return new Builder<>(anInterface);
    }

    public static final class Builder<T> {
        final Class<T> anInterface;
        final List<ComponentDependency> dependencies = new ArrayList<>();
        public int type;
        public InstanceFactory factory;

        Builder(Class<T> anInterface) {
            this.anInterface = anInterface;
        }

        public Builder<T> addDependency(ComponentDependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public ComponentBuilder<T> build() {
            return new ComponentBuilder<>(this);
        }
    }
}
