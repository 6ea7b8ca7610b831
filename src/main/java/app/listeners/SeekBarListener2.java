package app.listeners;

import android.widget.SeekBar;

import app.settings.AlarmRepository;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;

/**
 * Mode picks the stream: 1 quinary, 2 quaternary, 3 secondary, 4 tertiary, any other value
 * primary. Mode 0 instead edits the interval.
 */
public final class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener {

    public final MainActivityShow activity;
    public final int mode;

    public SeekBarListener2(MainActivityShow activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                MainActivityShow show = activity;
                // The label shows progress*100+200 ms in seconds, for example progress 3 gives 500
                // ms, shown as (0.5s); progress 0 gives 0.2s.
                show.intervalLabel.setText(activity.getString(R.string.anjianjiange) + "(" + ((float) ((progress * 100) + 200)) / 1000 + "s)");
                show.intervalSeekBar.setContentDescription(show.intervalLabel.getText());
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            default:

        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 4: {
                MainActivityShow show = activity;
                // Moving a volume slider turns its switch on. setChecked(true) runs the switch's
                // own change listener when the state actually changes.
                show.tertiarySwitch.setChecked(true);
                // The preview plays the new level before it is saved, using the holder's current
                // active value.
                AlarmApplication.instance.playPreview(show, seekBar.getProgress(), AlarmRepository.tertiaryHolder.active);
                try {
                    AlarmRepository.tertiaryHolder.volume = seekBar.getProgress();
                    AlarmRepository.tertiaryHolder.save();
                    show.updateStreamLabel(show.tertiaryLabel, AlarmRepository.tertiaryHolder);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 3: {
                MainActivityShow show = activity;
                show.secondarySwitch.setChecked(true);
                AlarmApplication.instance.playPreview(show, seekBar.getProgress(), AlarmRepository.secondaryHolder.active);
                try {
                    AlarmRepository.secondaryHolder.volume = seekBar.getProgress();
                    AlarmRepository.secondaryHolder.save();
                    show.updateStreamLabel(show.secondaryLabel, AlarmRepository.secondaryHolder);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 2: {
                MainActivityShow show = activity;
                show.quaternarySwitch.setChecked(true);
                AlarmApplication.instance.playPreview(show, seekBar.getProgress(), AlarmRepository.quaternaryHolder.active);
                try {
                    AlarmRepository.quaternaryHolder.volume = seekBar.getProgress();
                    AlarmRepository.quaternaryHolder.save();
                    show.updateStreamLabel(show.quaternaryLabel, AlarmRepository.quaternaryHolder);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 1: {
                MainActivityShow show = activity;
                show.quinarySwitch.setChecked(true);
                AlarmApplication.instance.playPreview(show, seekBar.getProgress(), AlarmRepository.quinaryHolder.active);
                try {
                    AlarmRepository.quinaryHolder.volume = seekBar.getProgress();
                    AlarmRepository.quinaryHolder.save();
                    show.updateStreamLabel(show.quinaryLabel, AlarmRepository.quinaryHolder);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 0:
                try {
                    // Stores the same milliseconds the label shows, for example progress 3 is
                    // stored as 500.
                    AlarmRepository.tertiaryHolder.level = (seekBar.getProgress() * 100) + 200;
                    AlarmRepository.tertiaryHolder.save();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default: {
                MainActivityShow show = activity;
                show.primarySwitch.setChecked(true);
                AlarmApplication.instance.playPreview(show, seekBar.getProgress(), AlarmRepository.primaryHolder.active);
                try {
                    AlarmRepository.primaryHolder.volume = seekBar.getProgress();
                    AlarmRepository.primaryHolder.save();
                    show.updateStreamLabel(show.primaryLabel, AlarmRepository.primaryHolder);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            }
        }
    }

    private void unusedA(SeekBar seekBar, int progress, boolean fromUser) {
    }

    private void unusedB(SeekBar seekBar, int progress, boolean fromUser) {
    }

    private void unusedC(SeekBar seekBar, int progress, boolean fromUser) {
    }

    private void unusedD(SeekBar seekBar, int progress, boolean fromUser) {
    }

    private void unusedE(SeekBar seekBar, int progress, boolean fromUser) {
    }

    private void unusedF(SeekBar seekBar) {
    }

    private void unusedG(SeekBar seekBar) {
    }

    private void unusedH(SeekBar seekBar) {
    }

    private void unusedI(SeekBar seekBar) {
    }

    private void unusedJ(SeekBar seekBar) {
    }

    private void unusedK(SeekBar seekBar) {
    }
}
