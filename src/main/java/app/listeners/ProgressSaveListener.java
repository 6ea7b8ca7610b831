/*
 * Saves the seek bar position as the sensitivity of AlarmRepository.secondaryHolder.
 */
package app.listeners;

import android.widget.SeekBar;

import app.settings.AlarmRepository;

public final class ProgressSaveListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Writes only when the user lets go of the bar, so a drag is saved once rather than on every
     * step; if the save fails, the error is printed and the new value stays in memory.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        try {
            AlarmRepository.secondaryHolder.sensitivity = seekBar.getProgress();
            AlarmRepository.secondaryHolder.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
