/*
 * Observes a Boolean save result. On subscribe it keeps the Disposable in holder.saveDisposable.
 * On success or error it sets the same task resource into holder.taskLiveData again, then passes
 * the outcome to the optional callback.
 */
package com.ixvonix.lib;

import com.norsalix.art.model.PaintingTask;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class PaintingTaskSingleObserver2 implements SingleObserver {
   public final PaintingTaskLoader holder;
   public final Resource<PaintingTask> task;
   public final BadgeRepository.Callback<Boolean> callback;

   public PaintingTaskSingleObserver2(PaintingTaskLoader holder, Resource task, BadgeRepository.Callback<Boolean> callback) {
      this.holder = holder;
      this.task = task;
      this.callback = callback;
   }

   public final void onError(Throwable error) {
      // The task is set again even on failure, so observers of taskLiveData update in both cases.
      this.holder.taskLiveData.setValue(this.task);
      BadgeRepository.Callback<Boolean> resultCallback = this.callback;
      if(resultCallback != null) {
         resultCallback.onError(error);
      }

   }

   public final void onSubscribe(Disposable handle) {
      this.holder.saveDisposable = handle;
   }

   public final void onSuccess(Object result) {
      // The result is unboxed straight from the Boolean, and RxJava 2 never delivers null to
      // onSuccess.
      boolean succeeded = (Boolean)result;
      this.holder.taskLiveData.setValue(this.task);
      BadgeRepository.Callback<Boolean> resultCallback = this.callback;
      if(resultCallback != null) {
         resultCallback.onSuccess(succeeded);
      }

   }
}
