package com.ixvonix.lib;

import io.reactivex.functions.Action;

/** The loader's background work; kind 0 unzips and parses the task's animation off the main thread. */
public final class IndexedAction implements Action {
    public final PaintingTaskLoader loader;
    public final int kind;

    public IndexedAction(PaintingTaskLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public void run() {
        loader.unzipAnim();
        loader.parseAnimConfig();
    }
}
