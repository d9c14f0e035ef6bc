/*
 * A ViewModel exposing library data. It holds two values computed lazily from AppViewModels
 * through PrimaryValueLambda and SecondaryValueLambda, plus the task-list LiveData taken from
 * LibraryLoader.
 */
package com.ixvonix.lib;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagedList;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.tasklist.LibraryTaskData;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class LibraryViewModel extends ViewModel {
    /**
     * The value is read from AppViewModels on the first getValue call, not when the ViewModel is
     * created.
     */
    public final Lazy<LiveData<Resource<PagedList<PaintingTaskBrief>>>> primaryLazy = LazyKt.lazy(PrimaryValueLambda.INSTANCE);
    public final Lazy secondaryLazy = LazyKt.lazy(SecondaryValueLambda.INSTANCE);
    /** The library's task lists. */
    public final LiveData<Resource<List<LibraryTaskData>>> taskLists = LibraryLoader.taskLists;
}
