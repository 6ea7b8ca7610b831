/*
 * Writes one on/off setting per mode when a switch changes. Depending on mode, this is a field on
 * one of three settings holders that is then saved, one of three AlarmRepository setters, or a
 * flag mirrored by a marker file. Exceptions are printed and not rethrown, so the switch stays in
 * its new position even when saving fails.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.quick.ShakeItem;
import app.quick.TextStyleItem;
import app.settings.AlarmConfig;
import app.settings.AlarmRepository;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;

    public SettingToggleListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 1:
                AlarmConfig config = null;
                try {
                    config = AlarmRepository.primaryHolder;
                    // Mode 1 sets the popup flag on primaryHolder.
                    config.popup = isChecked;
                    config.save();
                    return;

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 0:
                try {
                    // Mode 0 sets screenOffPlay on secondaryHolder.
                    ShakeItem shakeItem = AlarmRepository.secondaryHolder;
                    shakeItem.screenOffPlay = isChecked;
                    shakeItem.save();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 3:
                AlarmRepository.setPowerEnabled(isChecked);
                return;
            case 4:
                AlarmRepository.setSyncSoundEnabled(isChecked);
                return;
            case 6:
                AlarmRepository.setHour24Enabled(isChecked);
                return;
            case 5:
                // Mode 5 sets the in-memory flag first, then makes the marker file's presence
                // match it: created when on, deleted when off. The flag stays set even if the file
                // call throws.
                AlarmRepository.extraFlag = isChecked;
                try {
                    if (!isChecked) {
                        AlarmRepository.getCloseRenwulanFile().delete();
                    } else {
                        AlarmRepository.getCloseRenwulanFile().createNewFile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                TextStyleItem textStyle = AlarmRepository.quinaryHolder;
                // Mode 2: autoPlay is set outside the try, so it stays in memory if save() throws.
                textStyle.autoPlay = isChecked;
                try {
                    textStyle.save();
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    private void unusedA(CompoundButton buttonView, boolean isChecked) {
    }
}
