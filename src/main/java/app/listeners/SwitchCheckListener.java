/*
 * Handles switch toggles for three screens that share the MyAdActivity base, with the mode index
 * deciding which subclass the stored activity is cast to. Mode 0 saves the assistant setting and
 * starts AtTimePlayService with a marker extra. Mode 1 and any other index write the new state
 * into the alarm or group being edited and refresh the stream label.
 */
package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import app.settings.AlarmConfig;
import app.settings.AlarmRepository;

import com.ixnelor.android.gzdsq.AtTimePlayService;
import com.ixnelor.android.gzdsq.SetActivity;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;
import com.ixnelor.android.gzdsq.alarm.AddAlarmActivity;
import com.ixnelor.android.gzdsq.alarm.EdtiGroupActivity;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;

    public final MyAdActivity activity;

    public SwitchCheckListener(MyAdActivity owner, int index) {
        mode=index;

        activity = owner;
   }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Intent serviceIntent;
        SetActivity settings;
        switch(mode) {
        case 0 :
         // 切换管家

            AlarmRepository.setAssistantEnabled(isChecked);
            settings = (SetActivity)activity;
            serviceIntent = new Intent(settings, AtTimePlayService.class);
            serviceIntent.putExtra("xiaoqiang", "xiaoqiang");
            settings.startService(serviceIntent);
            return;
        case 1 :
            AddAlarmActivity addActivity = (AddAlarmActivity)activity;

            // Changes that arrive while firstLaunch is false are ignored and leave the original
            // alarm untouched.
            if (addActivity.firstLaunch) {
               addActivity.originalAlarm.volumeEnabled=isChecked;

               AlarmConfig alarm = addActivity.originalAlarm;

               // alarmStream is recomputed only after volumeEnabled has been written, so it is
               // read from the updated object.
               alarm.alarmStream=alarm.isAlarmStream();

               addActivity.updateStreamText();

            }

            return;

        default :
            EdtiGroupActivity groupActivity = (EdtiGroupActivity)activity;

            // Same guard as mode 1, using the group activity's ready flag.
            if (groupActivity.ready) {
               groupActivity.editedGroup.volumeEnabled= isChecked ;

               AlarmConfig group = groupActivity.editedGroup;

               group.alarmStream=group.isAlarmStream();

               groupActivity.updateStreamLabel();

            }

            return;
      }

   }
}
