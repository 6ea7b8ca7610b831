/*
 * Keeps the dialog's speed or pitch label showing the factor for its seek bar's position, to two
 * decimals. An index of 0 drives the speed label and any other value drives the pitch label. The
 * position is read from the dialog's own seek bar rather than from the callback's arguments, using
 * the same mapping as TtsDialog.onClick.
 */
package app.alarm.util;

import android.widget.SeekBar;
import android.widget.TextView;

public final class TtsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int index;
    public final TtsDialog dialog;

    public TtsSeekBarListener(TtsDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    private void onSpeedTrackingStart(SeekBar seekBar) {
    }

    private void onSpeedTrackingStop(SeekBar seekBar) {
    }

    private void onPitchTrackingStart(SeekBar seekBar) {
    }

    private void onPitchTrackingStop(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user drags and for programmatic setProgress, so the dialog's setProgress(15)
        // fills this label with 1.00.
        if (index == 0) {
            TextView speedView = dialog.speedValue;
            SeekBar speedSeek = dialog.speedSeekBar;
            float speed = 0;

            if (speedSeek != null) {
                int value = speedSeek.getProgress();

                // Progress 25 becomes 15 and then 15/5 = 3.00. Progress 4 gives 4/16 = 0.25.
                if (value > 15) {
                    value = value - 10;
                    speed = value / 5f;
                } else if (value == 15) {
                    speed = 1;
                } else {
                    speed = value / 16f;
                }
            }

            // String.format without a Locale uses the default one, so the decimal separator may be
            // a comma.
            speedView.setText(String.format("%.2f", speed));
        } else {
            TextView pitchView = dialog.pitchValue;
            SeekBar pitchSeek = dialog.pitchSeekBar;
            float pitch = 0;

            if (pitchSeek != null) {
                int value = pitchSeek.getProgress();

                // Pitch uses the same mapping as the speed branch above.
                if (value > 15) {
                    value = value - 10;
                    pitch = value / 5f;
                } else if (value == 15) {
                    pitch = 1;
                } else {
                    pitch = value / 16f;
                }
            }

            pitchView.setText(String.format("%.2f", pitch));
        }
    }

    @Override public final void onStartTrackingTouch(SeekBar seekBar) {}
    @Override public final void onStopTrackingTouch(SeekBar seekBar) {}
}
