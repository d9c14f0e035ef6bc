/*
 * LiveData observer that makes the fragment's cachedSet mirror the latest emitted set.
 */
package com.ixvonix.lib;

import androidx.lifecycle.Observer;

import com.norsalix.art.activity.fragment.ValentinesDayFragment;

import java.util.Set;

public final class ValentinesSetObserver<T> implements Observer<T> {
    public final ValentinesDayFragment fragment;

    public ValentinesSetObserver(ValentinesDayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T value) {
        // The value must be a Set. Clearing first means the cache holds only the newest emission,
        // not a union of past ones.
        Set set = (Set) value;
        fragment.cachedSet.clear();
        fragment.cachedSet.addAll(set);
    }
}
