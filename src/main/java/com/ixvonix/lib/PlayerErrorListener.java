/*
 * Handles MediaPlayer errors by launching ReleasePlayerJob for the failed player in a new
 * coroutine scope on the IO dispatcher.
 */
package com.ixvonix.lib;

import android.media.MediaPlayer;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    public PlayerErrorListener() {
    }


    @Override
    public final boolean onError(final MediaPlayer mediaPlayer, final int n, final int n2) {
        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, new ReleasePlayerJob(mediaPlayer, null), 3);
        // Returning true marks the error as handled, so the player does not also call its
        // completion listener.
        return true;
    }
}
