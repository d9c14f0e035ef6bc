// Stand-in for a library internal that R8 moved into this package (its library could not be identified): a queued thunk and its block, as ThunkInvoker names it; only those members, keeping what they are given.
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;

public final class ThunkQueue {
    public static final class Thunk {
        public final Function0<?> block;

        public Thunk(Function0<?> block) {
            this.block = block;
        }
    }
}
