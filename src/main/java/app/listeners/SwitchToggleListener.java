/*
 * Applies the main screen's switches to the settings holders in AlarmRepository, with mode naming
 * the switch. Modes 0 to 4 turn volumeEnabled on or off for one holder, save it and refresh that
 * holder's stream label on the screen. Mode 5 and every mode above 5 enable or disable
 * secondaryHolder or tertiaryHolder, save it, and start AtTimePlayService with a boolean extra,
 * quickcommand or powercommand, naming which one changed. Exceptions are printed, not rethrown.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import app.settings.AlarmConfig;
import app.settings.AlarmRepository;
import com.ixnelor.android.gzdsq.AtTimePlayService;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class SwitchToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivityShow activity;
    public final int mode;

    public SwitchToggleListener(MainActivityShow activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context;
        AlarmConfig config;
        Context serviceContext;
        switch (mode) {
            case 5:
                serviceContext = activity;
                try {
                    // The intent is sent only after setEnabled and save both succeed; if either
                    // throws, the service is not started.
                    AlarmRepository.secondaryHolder.setEnabled(isChecked);
                    AlarmRepository.secondaryHolder.save();
                    Intent intent = new Intent(serviceContext, AtTimePlayService.class);
                    intent.putExtra("quickcommand", true);
                    serviceContext.startService(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 4:
                context = activity;
                try {
                    // Mode 4 saves primaryHolder first, then recomputes alarmStream and refreshes
                    // the zhuo label only while the screen's enabled field is true.
                    AlarmRepository.primaryHolder.volumeEnabled = isChecked;
                    AlarmRepository.primaryHolder.save();
                    if (((MainActivityShow) context).enabled) {
                        AlarmRepository.primaryHolder.volumeEnabled = isChecked;
                        config = AlarmRepository.primaryHolder;
                        // alarmStream is recomputed from isAlarmStream() before updateStreamLabel
                        // reads the holder.
                        config.alarmStream = config.isAlarmStream();
                        ((MainActivityShow) context).updateStreamLabel(((MainActivityShow) context).zhuoTongdaoButton, AlarmRepository.primaryHolder);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 3:
                try {
                    // Mode numbers here differ from those in SeekBarListener2: mode 3 is
                    // quinaryHolder, 2 is tertiaryHolder, 1 is quaternaryHolder and 0 is
                    // secondaryHolder.
                    AlarmRepository.quinaryHolder.volumeEnabled = isChecked;
                    AlarmRepository.quinaryHolder.save();
                    activity.updateStreamLabel(activity.fullTongdaoButton, AlarmRepository.quinaryHolder);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                try {
                    AlarmRepository.tertiaryHolder.volumeEnabled = isChecked;
                    AlarmRepository.tertiaryHolder.save();
                    activity.updateStreamLabel(activity.powerTongdaoButton, AlarmRepository.tertiaryHolder);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                try {
                    AlarmRepository.quaternaryHolder.volumeEnabled = isChecked;
                    AlarmRepository.quaternaryHolder.save();
                    activity.updateStreamLabel(activity.clickTongdaoButton, AlarmRepository.quaternaryHolder);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 0:
                try {
                    AlarmRepository.secondaryHolder.volumeEnabled = isChecked;
                    AlarmRepository.secondaryHolder.save();
                    activity.updateStreamLabel(activity.yaoTongdaoButton, AlarmRepository.secondaryHolder);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                serviceContext = activity;
                try {
                    // Any mode other than 0 to 5 drives tertiaryHolder and sends powercommand.
                    AlarmRepository.tertiaryHolder.setEnabled(isChecked);
                    AlarmRepository.tertiaryHolder.save();
                    Intent intent = new Intent(serviceContext, AtTimePlayService.class);
                    intent.putExtra("powercommand", true);
                    serviceContext.startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
