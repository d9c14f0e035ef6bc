/*
 * Paging factory that builds a new TaskBriefPageDataSource for one list key each time the paging
 * library calls create. Each source gets the filter and sort flags and the one PageTracker that
 * all sources from this factory share.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;

import com.norsalix.art.model.PaintingTaskBrief;

public final class PaintingTaskDataSourceFactory extends DataSource.Factory<Integer, PaintingTaskBrief> {

    public final boolean filterEnabled;
    public PageTracker pageTracker;
    public final boolean sortDescending;
    public final String listKey;
    public final boolean refreshOnReset;

    public PaintingTaskDataSourceFactory(@NonNull String listKey, boolean filterEnabled, boolean sortDescending, boolean refreshOnReset) {
        this.listKey = listKey;
        this.filterEnabled = filterEnabled;
        this.sortDescending = sortDescending;
        this.refreshOnReset = refreshOnReset;
        this.pageTracker = new PageTracker();
    }

    @NonNull
    @Override
    public final DataSource<Integer, PaintingTaskBrief> create() {
        // On every create, the shared tracker's refresh flag is reset to refreshOnReset before the
        // source is built, so each new source starts with the factory's setting.
        pageTracker.refreshOnCreate = refreshOnReset;
        return new TaskBriefPageDataSource(listKey, filterEnabled, sortDescending, pageTracker);
    }

    /**
     * Mutable state that every source from one factory shares, so values written by one source are
     * seen by the source created after it.
     */
    public static final class PageTracker {
        public boolean refreshOnCreate;
        public int pageIndex = 1;
    }
}
