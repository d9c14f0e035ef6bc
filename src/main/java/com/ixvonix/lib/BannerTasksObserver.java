package com.ixvonix.lib;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.norsalix.art.model.PaintingTaskBrief;

/** Hands the loaded task list of a rotating banner's category to its rotator and shows the first preview. */
public final class BannerTasksObserver implements Observer<Resource<PagedList<PaintingTaskBrief>>> {
    public final BannerRotator rotator;
    public final String tag;
    public final Fragment fragment;

    public BannerTasksObserver(BannerRotator rotator, String tag, Fragment fragment) {
        this.rotator = rotator;
        this.tag = tag;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Resource<PagedList<PaintingTaskBrief>> resource) {
        if (resource.isSuccess() && resource.data != null) {
            rotator.previews = resource.data;
            rotator.showNext(fragment);
        }
    }
}
