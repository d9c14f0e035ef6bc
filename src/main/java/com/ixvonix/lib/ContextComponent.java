/*
 * Instance factory that, when the dependency container calls create, builds a VersionEntry pairing
 * a fixed name with a value the provider derives from the container's Context.
 */
package com.ixvonix.lib;

import android.content.Context;

public final class ContextComponent implements InstanceFactory {
    public final String name;
    public final ComponentFactory.ContextNameProvider factory;


    @Override
    public Object create(DependencyContainer container) {
        String name = this.name;

        // The Context is fetched from the container on every create call, so the container must
        // already be able to supply one.
        return new VersionEntry(name, factory.provideName(container.get(Context.class)));
    }
    public ContextComponent(String name, ComponentFactory.ContextNameProvider factory) {
        this.name = name;
        this.factory = factory;
    }

}
