/*
 * Coroutine body that resets one MediaPlayer to its idle state, swallowing the
 * IllegalStateException that reset can throw, and completes with Unit even when the reset fails.
 */
package com.ixvonix.lib;

import android.media.MediaPlayer;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "com.norsalix.art.media.StoryEventButtonMp3Helper$play$1$2$1",
   f = "StoryEventButtonMp3Helper.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ResetPlayerJob extends SuspendLambda implements Function2 {
   public final MediaPlayer player;

   public ResetPlayerJob(MediaPlayer player, Continuation<? super ResetPlayerJob> $completion) {
      super(2, (Continuation)$completion);
      this.player = player;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
      // Creates a fresh job for the given completion around the same player.
      return (Continuation<Unit>)(Continuation)(new ResetPlayerJob(this.player, (Continuation)$completion));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // create and invokeSuspend run in sequence with no suspension point, so the reset happens
      // within this call.
      return ((ResetPlayerJob)(Object)this.create((CoroutineContextOwner)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result); // 若上一步失败则抛出异常

      try {
         this.player.reset();
      } catch (IllegalStateException exception) {
         // The message is read and dropped, so a failed reset leaves no trace and the job still
         // returns Unit.
         exception.getMessage();
      }

      return Unit.INSTANCE;
   }
}
