/*
 * Matcher that reports whether any visited element satisfies a predicate, recording the answer in
 * a one-element boolean array shared with its creator.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;

public final class PredicateIterator extends ListMatcher.Matcher {
    public final boolean[] found;
    public final Function1 position;

    public PredicateIterator(Function1 function1, boolean[] zArr) {
        this.position = function1;
        this.found = zArr;
    }

    @Override
    public final Object getResult() {
        return Boolean.valueOf(this.found[0]);
    }

    // Stops iterating once the predicate has matched an element.
    @Override
    public final boolean skip(Object obj) {
        // Once found[0] is true it is never reset here, so for every later element skip keeps
        // returning false.
        if (((Boolean) this.position.invoke(obj)).booleanValue()) {
            this.found[0] = true;
        }
        return !this.found[0];
    }
}
