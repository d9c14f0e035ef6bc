package com.ixvonix.lib;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The background scheduler that the app's Rx chains subscribe on (RxJava's io pool). */
public final class SchedulerProvider {
    public static final Scheduler io = Schedulers.io();
}
