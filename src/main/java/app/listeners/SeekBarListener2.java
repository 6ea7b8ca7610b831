/*
 * Handles the main screen's seek bars, with mode naming which bar: mode 0 is the key-press
 * interval and the other modes are volumes for five settings holders. For mode 0 the label follows
 * the thumb while dragging and the value is saved on release. For volume modes nothing happens
 * during the drag; on release, the matching volume button is checked, a preview plays at the new
 * level on that holder's stream, the volume is saved and the stream label refreshed.
 */
package app.listeners;

import android.widget.SeekBar;

import app.settings.AlarmRepository;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;

public final class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener {

    public final MainActivityShow activity;
    public final int mode;

    public SeekBarListener2(MainActivityShow activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only mode 0 updates anything during a drag.
        switch (mode) {
            case 0:
                MainActivityShow show = activity;
                // Shows (progress*100+200)/1000 seconds, divided as a float: progress 0 gives 0.2s
                // and progress 8 gives 1.0s, the same value mode 0 saves in milliseconds on
                // release.
                show.powerSenText.setText(activity.getString(R.string.anjianjiange) + "(" + ((float) ((progress * 100) + 200)) / 1000 + "s)");
                // The seek bar's content description copies the label, so accessibility services
                // read the current interval.
                show.powerSenSeekBar.setContentDescription(show.powerSenText.getText());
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
            // Mode 4 uses tertiaryHolder and the power controls.
            case 4: {
                MainActivityShow show = activity;
                show.powerVolButton.setChecked(true);
                // The preview plays before the save, so it is heard even when saving throws; after
                // an exception the label is not refreshed.
                AlarmApplication.instance.playPreview(show, seekBar.getProgress(), AlarmRepository.tertiaryHolder.alarmStream);
                try {
                    AlarmRepository.tertiaryHolder.volume = seekBar.getProgress();
                    AlarmRepository.tertiaryHolder.save();
                    show.updateStreamLabel(show.powerTongdaoButton, AlarmRepository.tertiaryHolder);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Mode 3 uses secondaryHolder and the yao controls.
            case 3: {
                MainActivityShow show = activity;
                show.yaoVolButton.setChecked(true);
                AlarmApplication.instance.playPreview(show, seekBar.getProgress(), AlarmRepository.secondaryHolder.alarmStream);
                try {
                    AlarmRepository.secondaryHolder.volume = seekBar.getProgress();
                    AlarmRepository.secondaryHolder.save();
                    show.updateStreamLabel(show.yaoTongdaoButton, AlarmRepository.secondaryHolder);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Mode 2 uses quaternaryHolder and the click controls.
            case 2: {
                MainActivityShow show = activity;
                show.clickVolButton.setChecked(true);
                AlarmApplication.instance.playPreview(show, seekBar.getProgress(), AlarmRepository.quaternaryHolder.alarmStream);
                try {
                    AlarmRepository.quaternaryHolder.volume = seekBar.getProgress();
                    AlarmRepository.quaternaryHolder.save();
                    show.updateStreamLabel(show.clickTongdaoButton, AlarmRepository.quaternaryHolder);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Mode 1 uses quinaryHolder; the checked button is screenVolButton, but the refreshed
            // label is fullTongdaoButton.
            case 1: {
                MainActivityShow show = activity;
                show.screenVolButton.setChecked(true);
                AlarmApplication.instance.playPreview(show, seekBar.getProgress(), AlarmRepository.quinaryHolder.alarmStream);
                try {
                    AlarmRepository.quinaryHolder.volume = seekBar.getProgress();
                    AlarmRepository.quinaryHolder.save();
                    show.updateStreamLabel(show.fullTongdaoButton, AlarmRepository.quinaryHolder);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Mode 0 stores the interval in milliseconds with no preview and no button change:
            // progress 3 gives 3*100+200 = 500.
            case 0:
                try {
                    AlarmRepository.tertiaryHolder.clickIntervalMs = (seekBar.getProgress() * 100) + 200;
                    AlarmRepository.tertiaryHolder.save();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Any other mode uses primaryHolder and the zhuo controls.
            default: {
                MainActivityShow show = activity;
                show.zhuoVolButton.setChecked(true);
                AlarmApplication.instance.playPreview(show, seekBar.getProgress(), AlarmRepository.primaryHolder.alarmStream);
                try {
                    AlarmRepository.primaryHolder.volume = seekBar.getProgress();
                    AlarmRepository.primaryHolder.save();
                    show.updateStreamLabel(show.zhuoTongdaoButton, AlarmRepository.primaryHolder);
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
