/*
 * A callback that replaces the fragment's handledIds with exactly the ids in the received set and
 * returns Unit.
 */
package com.ixvonix.lib;

import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionReplacer extends LambdaBase implements Function1 {
    public final PrincessEventFragment fragment;

    public SelectionReplacer(PrincessEventFragment princessEventFragment) {
        super(1);
        this.fragment = princessEventFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Set<String> set = (Set) obj;
        // Clearing first drops any ids missing from the new set. A null set throws only after the
        // clear, which leaves handledIds empty.
        this.fragment.handledIds.clear();
        Set<String> handledIds = this.fragment.handledIds;
        Intrinsics.checkNotNullExpressionValue(set, "set");
        handledIds.addAll(set);
        return Unit.INSTANCE;
    }
}
