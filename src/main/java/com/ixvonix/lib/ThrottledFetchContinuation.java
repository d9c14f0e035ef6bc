/*
 * After a prior task, chooses whether to return early, fail with a throttle error or start a
 * fetch. If the prior task succeeded and the last recorded fetch is within minimumIntervalSeconds
 * of now, it returns a completed task that wraps a result built from 2 and two nulls. Otherwise,
 * if now is before the stored backoff end, it fails with FetchThrottledException. If neither
 * holds, it waits for the getId and getToken tasks and continues with FetchContinuation. Every
 * path except the early return then goes on to FetchResultContinuation on handler.c with the same
 * now.
 */
package com.ixvonix.lib;

import android.text.format.DateUtils;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.b;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class ThrottledFetchContinuation implements Continuation {
   public final com.google.firebase.remoteconfig.internal.a fetchHandler;
   public final long minimumIntervalSeconds;

   public ThrottledFetchContinuation(com.google.firebase.remoteconfig.internal.a fetchHandler, long minimumIntervalSeconds) {
      this.fetchHandler = fetchHandler;
      this.minimumIntervalSeconds = minimumIntervalSeconds;
   }

   public final Object then(Task task) {
      com.google.firebase.remoteconfig.internal.a handler = this.fetchHandler;
      long intervalSeconds = this.minimumIntervalSeconds;
      handler.getClass();
      long currentTimeMillis = handler.d.currentTimeMillis();
      Date now = new Date(currentTimeMillis);
      boolean withinInterval;
      // A failed prior task always skips the interval shortcut.
      if (task.isSuccessful()) {
         b metadata = handler.h;
         metadata.getClass();
         // getLong returns -1 when no value is stored under the key.
         long lastFetchMillis = metadata.a.getLong("last_fetch_time_in_millis", -1L);
         Date lastFetchTime = new Date(lastFetchMillis);
         // A last fetch date equal to b.d skips the interval test and goes straight to the backoff
         // check.
         if (!lastFetchTime.equals(b.d)) {
            long lastFetchTimeMillis = lastFetchTime.getTime();
            long intervalMillis = TimeUnit.SECONDS.toMillis(intervalSeconds);
            // For example, a last fetch at 10:00:00 with a 3600-second interval stays within the
            // interval until 11:00:00, so a now of 10:30:00 returns early.
            if (now.before(new Date(lastFetchTimeMillis + intervalMillis))) {
               withinInterval = true;
            } else {
               withinInterval = false;
            }

            if (withinInterval) {
               return Tasks.forResult(new com.google.firebase.remoteconfig.internal.a.a_2(2, null, null));
            }
         }
      }

      Date backoffEndTime = handler.h.a().b;
      Date throttledUntil = null;
      // Only a backoff end that is still in the future throttles; a past one leaves throttledUntil
      // null.
      if (now.before(backoffEndTime)) {
         throttledUntil = backoffEndTime;
      }

      Task fetchTask;
      if (throttledUntil != null) {
         long remainingMillis = throttledUntil.getTime() - now.getTime();
         // For example, 90000 ms remaining becomes 90 seconds, which formatElapsedTime shows as
         // 01:30.
         String message = String.format("Fetch is throttled. Please wait before calling fetch again: %s", DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(remainingMillis)));
         throttledUntil.getTime();
         fetchTask = Tasks.forException(new FetchThrottledException(message));
      } else {
         Task<String> idTask = handler.a.getId();
         Task tokenTask = handler.a.getToken();
         // whenAllComplete waits for both tasks even if one fails, which leaves FetchContinuation
         // to check each one.
         fetchTask = Tasks.whenAllComplete(idTask, tokenTask).continueWithTask(handler.c, new FetchContinuation(handler, idTask, tokenTask, now));
      }
      // The same now is passed along, so later steps all use one timestamp.
      return fetchTask.continueWithTask(handler.c, new FetchResultContinuation(handler, now));
   }
}
