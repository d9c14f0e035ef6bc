/*
 * Base for constant values that cannot be evaluated; StringConstant wraps a string and resolves it
 * to a type entry by name through EntryFactory.
 */
package com.ixvonix.lib;

import kotlin.Unit;

public abstract class ConstantValue extends BaseValue {

    public static final class StringConstant extends ConstantValue {
        public final String value;

        public StringConstant(String value) {
            this.value = value;
        }

        /**
         * The module argument is unused; the result depends only on the stored string.
         */
        @Override
        public final ParentEntry toType(LazyDependency module) {
            return EntryFactory.forName(this.value);
        }

        @Override
        public final String toString() {
            return this.value;
        }
    }

    public ConstantValue() {
        super(Unit.INSTANCE);
    }

    @Override
    public final Object evaluate() {
        // Final here, so evaluating any constant throws.
        throw new UnsupportedOperationException();
    }
}
