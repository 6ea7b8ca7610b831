/*
 * Shows a playback multiplier on a PlaybackTuneDialog whenever a seek bar moves. Mode 0 reads
 * pitchBar and writes pitchValue; any other mode reads speedBar and writes speedValue, whichever
 * bar fired the event.
 */
package app.audio;

import android.widget.SeekBar;
import android.widget.TextView;

import app.settings.PlaybackTuneDialog;

public final class SeekBarLabelListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final PlaybackTuneDialog views;

    public SeekBarLabelListener(PlaybackTuneDialog views, int mode) {
        this.mode = mode;
        this.views = views;
    }

    private void ignoreProgressA(SeekBar seekBar) {
    }

    private void ignoreProgressB(SeekBar seekBar) {
    }

    private void ignoreProgressC(SeekBar seekBar) {
    }

    private void ignoreProgressD(SeekBar arg0) { /* 不做处理 */
    }

    /** 把进度换算成倍率并显示在对应的文本上 */
    @Override
    public void onProgressChanged(SeekBar arg0, int i, boolean arg2) {
        PlaybackTuneDialog v = views;
        switch (mode) {
            case 0: {
                float result = v.pitchBar.getProgress();
                // Progress 15 maps to 1. Above that each step adds 0.2, so 20 gives 2.00; below it
                // the value is divided by 16, so 8 gives 0.50.
                if (result > 15)
                    result = (result - 10) / 5;
                else if (result == 15)
                    result = 1;
                else
                    result /= 16;
                // String.format without a locale uses the default one, so the decimal separator
                // can be a comma.
                v.pitchValue.setText(String.format("%.2f", result));
                break;
            }
            default: {
                // Uses the same mapping as the pitch branch.
                float result = v.speedBar.getProgress();
                if (result > 15)
                    result = (result - 10) / 5;
                else if (result == 15)
                    result = 1;
                else
                    result /= 16;
                v.speedValue.setText(String.format("%.2f", result));
                break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
