/*
 * Coroutine body that releases one MediaPlayer; StoryEventSoundPlayer.stop launches it on the IO
 * dispatcher so the release happens off the calling thread.
 */
package com.ixvonix.lib;

import android.media.MediaPlayer;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "com.norsalix.art.media.StoryEventButtonMp3Helper$stop$1$1",
   f = "StoryEventButtonMp3Helper.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ReleasePlayerJob extends SuspendLambda implements Function2 {
   public final MediaPlayer player;

   public ReleasePlayerJob(MediaPlayer player, Continuation
<? super ReleasePlayerJob> $completion) {
      super(2, (Continuation)$completion);
      this.player = player;
   }

   @Override
   public final Continuation
<Unit> create(Object value, Continuation
<?> $completion) {
      // Builds a fresh job for the given completion around the same player.
      return (Continuation
<Unit>)(Continuation)(new ReleasePlayerJob(this.player, (Continuation)$completion));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Runs without suspending: create, then invokeSuspend with Unit, so the player is released
      // before invoke returns.
      return ((ReleasePlayerJob)(Object)this.create((CoroutineContextOwner)scope, (Continuation
)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result); // 利用MediaPlayer的  release释放player
      // After release the player cannot be reused; stop() clears its own reference right after
      // launching this job.
      this.player.release();
      return Unit.INSTANCE;
   }
}
