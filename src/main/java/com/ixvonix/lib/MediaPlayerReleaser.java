/*
 * Runnable that releases a MusicPlayer and then detaches any remaining MediaPlayer from its
 * surface.
 */
package com.ixvonix.lib;

import android.media.MediaPlayer;

public final class MediaPlayerReleaser implements Runnable {
     public final MusicPlayer owner;
     public MediaPlayerReleaser(MusicPlayer owner) {
         this.owner = owner;
     }
     @Override
     public final void run() {
         owner.release();
         // The field is read after release() and may be null, hence the check.
         MediaPlayer player = owner.mediaPlayer;
         if (player != null) {
             player.setSurface(null);
         }
     }
 }
