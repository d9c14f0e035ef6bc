// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): the module part DefaultPolicy extends; keeps its module and name; scope() is abstract.
package com.ixvonix.lib;

public abstract class ModulePart {
    public final LazyDependency module;
    public final QualifiedName name;

    public ModulePart(LazyDependency module, QualifiedName name) {
        this.module = module;
        this.name = name;
    }

    public abstract StaticScope scope();
}
