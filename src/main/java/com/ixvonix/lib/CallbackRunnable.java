/*
 * Runnable that passes its stored list to the owner's callback when run. The callback is read at
 * run time, not when the task is built, and nothing happens if it is null then.
 */
package com.ixvonix.lib;

import java.util.List;

public final class CallbackRunnable implements Runnable {
    public final CallbackHost owner;
    public final List params;

    public CallbackRunnable(CallbackHost owner, List params) {
        this.owner = owner;
        this.params = params;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ListCallback callback = this.owner.callback;
        if (callback != null) {
            callback.call(this.params);
        }
    }
}
