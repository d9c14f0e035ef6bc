/*
 * Tree-walk handler that gathers values from scope nodes below a given root. For a visited node
 * other than the root whose static scope is a StaticScopeMarker, it adds the collector's output to
 * the shared set and answers false from beforeChildren. It answers true for every other node. Its
 * result is always Unit, so the filled set is the actual output.
 */
package com.ixvonix.lib;

import java.util.Collection;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ScopeCollector extends ListMatcher.NodeHandler {

    public final Set<Object> collected;

    public final Function1<StaticScope, Collection<Object>> collector;

    public final ScopeNode rootScope;

    public ScopeCollector(LazyScopeNode rootScope, Set collected, Function1 collector) {
        this.rootScope = rootScope;
        this.collected = collected;
        this.collector = collector;
    }

    @Override // com.ixvonix.lib.ListMatcher.NodeHandler
    public final Object result() {
        return Unit.INSTANCE;
    }

    @Override // com.ixvonix.lib.ListMatcher.NodeHandler
    public final boolean beforeChildren(Object obj) {
        ScopeNode current = (ScopeNode) obj;
        Intrinsics.checkNotNullParameter(current, "current");
        // The root is compared by identity and is never collected, even when its own scope is a
        // marker.
        if (current != this.rootScope) {
            StaticScope staticScope = current.getStaticScope();
            Intrinsics.checkNotNullExpressionValue(staticScope, "current.staticScope");
            if (staticScope instanceof StaticScopeMarker) {
                // addAll on a Set drops values already present, so results that overlap across
                // several marker scopes are stored once.
                this.collected.addAll(this.collector.invoke(staticScope));
                return false;
            }
        }
        return true;
    }
}
