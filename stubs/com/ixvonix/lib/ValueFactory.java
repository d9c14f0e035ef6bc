// Stand-in for Firebase components' factory of a fixed value (R8 moved it into this package; Firebase is not served here; R8 merged such lambdas and passes their index): every create returns the value.
package com.ixvonix.lib;

public final class ValueFactory implements InstanceFactory {
    public final Object value;

    public ValueFactory(Object value, int index) {
        this.value = value;
    }

    @Override
    public Object create(DependencyContainer container) {
        return value;
    }
}
