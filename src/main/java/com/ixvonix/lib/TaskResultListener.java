/*
 * Completes a TaskCompletionSource with a resource's result when the resource status is 3, 4 or 5,
 * and returns whether it did so. Failures are never handled here.
 */
package com.ixvonix.lib;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultListener implements StatusListener {
   public final TaskCompletionSource<String> taskSource;

   public TaskResultListener(TaskCompletionSource<String> taskSource) {
      this.taskSource = taskSource;
   }

   @Override
   public final boolean onFailure(Exception exception) {
      return false;
   }

   @Override
   public final boolean onCompleted(StatusResource resource) {
      // Any other status returns false and leaves the task pending.
      if (resource.getStatus() != 3 && resource.getStatus() != 4 && resource.getStatus() != 5) {
         return false;
      } else {
         // trySetResult ignores a second completion, so repeated calls do not throw.
         this.taskSource.trySetResult(resource.result);
         return true;
      }
   }
}
