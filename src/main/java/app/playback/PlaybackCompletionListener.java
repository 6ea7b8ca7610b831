/*
 * Sets the owning thread's completed flag when the player it is attached to finishes. That flag
 * ends SoundPlaybackThread's wait loop for the current sound group.
 */
package app.playback;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final SoundPlaybackThread owner;

    public PlaybackCompletionListener(SoundPlaybackThread owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        owner.completed = true;
    }
}
