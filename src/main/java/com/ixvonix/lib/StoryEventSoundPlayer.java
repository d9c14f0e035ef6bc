/*
 * Plays one raw sound resource for a story event and reports play, pause, resume and stop to an
 * optional listener. play() builds a fresh MediaPlayer on each call and keeps it in player. stop()
 * stops that player, hands it to ReleasePlayerJob on the IO dispatcher and clears the field. Audio
 * focus changes pause playback. Factory returns null when story events are disabled or no resource
 * id is given.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class StoryEventSoundPlayer implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Null before the first play() and after stop(); replaced on each play().
     */
    public MediaPlayer player;


    public StoryEventSoundPlayer(FragmentActivity fragmentActivity, int i, SoundPlayback.PlaybackListener playbackListener) {
        this.activity = fragmentActivity;
        this.resId = i;
        this.listener = playbackListener;
        // An ActivityObserver is built with this player; the instance is not kept by this class.
        new ActivityObserver(fragmentActivity, this);
    }

    public final Activity activity;
    public final int resId;
    public final SoundPlayback.PlaybackListener listener;



    public static final int DEFAULT_FLAGS;

    public final void pausePlayback() {
        try {
            MediaPlayer mediaPlayer = this.player;
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            SoundPlayback.PlaybackListener listener2 = this.listener;
            if (listener2 != null) {
                listener2.onPause();
            }
        } catch (IllegalStateException exception) {
            exception.getMessage();
            // A pause in an invalid player state falls back to a full stop, which also releases
            // the player.
            stop();
        }
    }

    public static final class Factory {
        public static StoryEventSoundPlayer create(FragmentActivity fragmentActivity, Integer resId) {
            Boolean bool = AppConfig.enableStoryEvent;
            Intrinsics.checkNotNullExpressionValue(bool, "enableStoryEvent");
            // Example: enableStoryEvent true and resId 5 creates a player; false, or a null resId,
            // returns null. A null enableStoryEvent throws first.
            if (!(!bool.booleanValue() || resId == null)) {
                return new StoryEventSoundPlayer(fragmentActivity, resId.intValue(), (SoundPlayback.PlaybackListener) null);
            }
            return null;
        }
    }

    public final void play() {
        SoundPlayback.PlaybackListener listener2 = this.listener;
        if (listener2 != null) {
            listener2.onPlay();
        }
        if (this.player != null) {
            // The previous player is released right away here, unlike stop(), which releases it on
            // the IO dispatcher.
            this.player.release();
        }
        MediaPlayer create = MediaPlayer.create(this.activity, this.resId);
        create.setLooping(false);
        //设置音频属性
        create.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_MEDIA).build());

        create.setOnPreparedListener(new PreparedListener(this));
        create.setOnErrorListener(new PlayerErrorListener());
        try{
            // The factory method returns a prepared player, so the prepared listener runs directly.
            new PreparedListener(this).onPrepared(create);
        } catch (Exception exception){
            // Any exception from onPrepared is dropped, and the new player is still stored below.
            exception.getMessage();
        }
        //更新Player  每次都会刷新新的player
        this.player = create;
    }

    public final void stop() {
        try {
            MediaPlayer mediaPlayer = this.player;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException exception) {
            exception.getMessage();
        }
        SoundPlayback.PlaybackListener listener2 = this.listener;
        if (listener2 != null) {
            listener2.onStop();
        }
        MediaPlayer mediaPlayer2 = this.player;
        if (mediaPlayer2 != null) {
            // 在协程中释放旧的player
            CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, new ReleasePlayerJob(mediaPlayer2, null), 3);
        }
        // Cleared right away, though the release may finish later on another thread; later pause
        // or stop calls then find no player.
        this.player = null;
    }

    //音频焦点变化时暂停或恢复
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Values -3, -2 and -1 all pause playback; 1 tells the listener to resume and rebuilds the
        // player with play() if that throws IllegalStateException; any other value is ignored.
        if (focusChange != -3) {
            if (focusChange != -2) {
                if (focusChange != -1) {
                    if (focusChange == 1) {
                        try {
                            //更新媒体播放状态
                            SoundPlayback.PlaybackListener listener2 = this.listener;
                            if (listener2 != null) {
                                listener2.onResume();
                            }
                        } catch (IllegalStateException exception) {
                            exception.getMessage();
                            //重新播放
                            play();
                        }
                    }
                } else {
                    pausePlayback();
                }
            } else {
                pausePlayback();
            }
        } else {
            pausePlayback();
        }
    }

    static {
        DEFAULT_FLAGS = 0;
        new Factory();
    }
}
