/*
 * Module part tied to a module and qualified name whose scope is always the shared default static
 * scope.
 */
package com.ixvonix.lib;

public final class DefaultPolicy extends ModulePart {
    public DefaultPolicy(LazyDependency module, QualifiedName name) {
        super(module, name);
    }

    @Override
    public final StaticScope scope() {
        return StaticScope.Default.INSTANCE;
    }
}
