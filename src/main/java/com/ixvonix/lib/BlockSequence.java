/*
 * Kotlin sequence driven by a suspending block: each iterator() call creates a fresh
 * SequenceIterator, so every pass over the sequence runs the block anew with its own state.
 */
package com.ixvonix.lib;

import java.util.Iterator;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

/**
 * Sequence whose elements are produced by a block.
 */
public final class BlockSequence implements Sequence<Object> {

    public final Function2 block;

    public BlockSequence(final Function2 block) {
        this.block = block;
    }

    @Override
    public final Iterator<Object> iterator() {
        final Function2 block = this.block;
        Intrinsics.checkNotNullParameter(block, "block");
        SequenceIterator it = new SequenceIterator();
        // The block's coroutine is stored as the iterator's next step, which the iterator resumes
        // later.
        it.nextStep = SequenceBuilder.createCoroutine(it, it, block);
        return it;
    }

}
