/*
 * Runs once when the thread's message queue goes idle: it fetches the activity-scoped
 * BillingViewModel, stores it on the ranking fragment and observes its billingState for the
 * lifetime of the fragment's view. Returning false removes this handler after that single run.
 */
package com.ixvonix.lib;

import android.os.MessageQueue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.norsalix.art.activity.fragment.RankingFragment;

public final class RankingModelLoader implements MessageQueue.IdleHandler {

    public final RankingFragment fragment;
    public final FragmentActivity parentActivity;

    public RankingModelLoader(RankingFragment fragment, FragmentActivity parentActivity) {
        this.fragment = fragment;
        this.parentActivity = parentActivity;
    }

    @Override
    public boolean queueIdle() {
        RankingFragment fragment = this.fragment;
        FragmentActivity fragmentActivity = this.parentActivity;
        int fragmentRanking = RankingFragment.STABLE;


        // Scoping the provider to the activity lets the fragment share the model with others in
        // that activity.
        ViewModel model = new ViewModelProvider(fragmentActivity).get(BillingViewModel.class);

        BillingViewModel billingViewModel = (BillingViewModel) model;
        fragment.billingViewModel = billingViewModel;

        LiveData<?> state = fragment.billingViewModel.billingState;
        // getViewLifecycleOwner throws if the fragment has no view yet, so this must run after the
        // view is created.
        LifecycleOwner owner = fragment.getViewLifecycleOwner();
        Observer observer = new LifecycleObserver2(fragment, 11);
        state.observe(owner, observer);
        return false;
    }
}
