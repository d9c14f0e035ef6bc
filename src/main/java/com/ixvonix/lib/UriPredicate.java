/*
 * Predicate over Uri values whose test delegates to IntentSanitizer.Builder.i, with and, or and
 * negate built through PredicateDefaults.
 */
package com.ixvonix.lib;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriPredicate implements Predicate {
    @Override
    public final Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @Override
    public final Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public final Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // An argument that is not a Uri throws ClassCastException here.
        return IntentSanitizer.Builder.i((Uri) obj);
    }
}
