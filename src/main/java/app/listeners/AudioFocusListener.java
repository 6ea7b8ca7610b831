/*
 * Receives audio focus changes and ignores them; the constructor only stores a mode index, and
 * both private focus helpers have empty bodies.
 */
package app.listeners;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final int mode;

    public AudioFocusListener(int index) {
        mode=index;
   }

    private final void applyFocus(int type) {
   }

    private final void releaseFocus(int type) {
   }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // 焦点变化不做处理
   }
}
