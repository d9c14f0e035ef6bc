/*
 * Singleton no-argument function that BadgeViewModel hands to a lazy holder; each invoke first
 * loads server badges, then returns the repository's shared state object.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;

public final class BadgeStateSupplier extends LambdaBase implements Function0 {
    public static final BadgeStateSupplier instance = new BadgeStateSupplier();

    @Override
    public final Object invoke() {
        // The server's badge quests join the stored ones.
        BadgeRepository.loadServerBadges();
        return BadgeRepository.state;
    }

    public BadgeStateSupplier() {
        super(0);
    }
}
