/*
 * Supplies a fixed list of action items as a no-argument function; invoke returns the same list
 * reference given to the constructor.
 */
package com.ixvonix.lib;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class ActionListSupplier extends LambdaBase implements Function0 {
    public final List<ActionItem> items;

    @Override
    public final Object invoke() {
        return items;
    }

    public ActionListSupplier(ArrayList arrayList) {
        super(0);
        this.items = arrayList;
    }
}
