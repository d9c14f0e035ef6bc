/*
 * Offers one of three tests, chosen by kind, as an androidx Predicate. Kind 0 passes the Uri and
 * the target string to IntentSanitizer.Builder.n. Kind 1 passes the target UriMatcher and the Uri
 * to UriMatcherCompat.a. Any other kind delegates to the target Predicate through
 * PredicateUtils.test. and, or and negate behave the same for every kind.
 */
package com.ixvonix.lib;

import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class PredicateAdapter implements Predicate {
    public final int kind;
    public final Object target;

    /**
     * Takes the target first and the kind second, the reverse of the field order.
     */
    public PredicateAdapter(Object target, int predicateImpl) {
        this.kind = predicateImpl;
        this.target = target;
    }

    @Override
    public final Predicate and(Predicate predicate) {
        // Every branch makes the same call, so kind does not change the result.
        switch (this.kind) {
            case 0:
                return PredicateUtils.and(this, predicate);
            case 1:
                return PredicateUtils.and(this, predicate);
            default:
                return PredicateUtils.and(this, predicate);
        }
    }

    @Override
    public final Predicate negate() {
        switch (this.kind) {
            case 0:
                return PredicateUtils.negate(this);
            case 1:
                return PredicateUtils.negate(this);
            default:
                return PredicateUtils.negate(this);
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        switch (this.kind) {
            case 0:
                return PredicateUtils.or(this, predicate);
            case 1:
                return PredicateUtils.or(this, predicate);
            default:
                return PredicateUtils.or(this, predicate);
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return IntentSanitizer.Builder.n((Uri) obj, (String) this.target);
            case 1:
                return UriMatcherCompat.a((UriMatcher) this.target, (Uri) obj);
            default:
                return PredicateUtils.test((Predicate) this.target, obj);
        }
    }
}
