/*
 * Click handler for the custom-alarm editor, bound at construction to one action code. onClick
 * either opens a dialog that edits the CustomAlarm held in activity.originalAlarm, or steps that
 * alarm's repeat count in place and then refreshes the count text and the two step buttons. The
 * dialogs receive this listener and reach the activity and alarm through its public activity
 * field.
 */
package app.alarm;

import android.view.View;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.custom.AddCustomActivity;

import app.settings.AlarmConfig;

/**
 * Action 0 opens the repeat-interval picker and 1 opens the time dialog. Action 2 raises the
 * repeat count and any other action lowers it. activity.originalAlarm must be a CustomAlarm, or
 * the casts throw.
 */
public final class AddCustomClickListener implements View.OnClickListener {

    public final AddCustomActivity activity;
    public final int action;

    public AddCustomClickListener(AddCustomActivity addCustomActivity, int action) {
        this.action = action;
        activity = addCustomActivity;
    }

    @Override
    public final void onClick(View v) {
        AddCustomActivity activity = this.activity;
        switch (action) {
            case 0:
                int i = AddCustomActivity.defaultValue;
                // splitTime turns the stored interval in milliseconds into an array that the
                // dialog reads as hours, minutes and seconds at indexes 0, 1 and 2.
                TimeDifferenceDialog timeDifferenceDialog = new TimeDifferenceDialog(this, activity,
                        AlarmConfig.splitTime(((CustomAlarm) activity.originalAlarm).repeatInterval));
                timeDifferenceDialog.show();
                break;
            case 1:
                i = AddCustomActivity.defaultValue;
                CustomTimeDialog customTimeDialog = new CustomTimeDialog(this, activity,
                        (CustomAlarm) activity.originalAlarm);
                customTimeDialog.show();
                break;
            case 2:
                i = AddCustomActivity.defaultValue;
                AlarmConfig appOnConfig = activity.originalAlarm;
                // The count is capped at 99999. At the cap a click changes nothing, and the text
                // and buttons are not rewritten.
                if (((CustomAlarm) appOnConfig).repeatCount < 99999) {
                    ((CustomAlarm) appOnConfig).repeatCount++;
                    activity.numText.setText(String.valueOf(((CustomAlarm) appOnConfig).repeatCount));
                    // The count is read back through activity.originalAlarm, the same object as
                    // appOnConfig, so the buttons get the value just written to the text.
                    activity.setRepeatDescriptions(activity.findViewById(R.id.jianbutton2),
                            activity.findViewById(R.id.jiabutton2),
                            ((CustomAlarm) activity.originalAlarm).repeatCount);
                }
                break;
            default:
                i = AddCustomActivity.defaultValue;
                appOnConfig = activity.originalAlarm;
                // The count has a floor of 0. At 0 a decrement click changes nothing, and the
                // views are left untouched.
                if (((CustomAlarm) appOnConfig).repeatCount > 0) {
                    ((CustomAlarm) appOnConfig).repeatCount--;
                    activity.numText.setText(String.valueOf(((CustomAlarm) appOnConfig).repeatCount));
                    activity.setRepeatDescriptions(activity.findViewById(R.id.jianbutton2),
                            activity.findViewById(R.id.jiabutton2),
                            ((CustomAlarm) activity.originalAlarm).repeatCount);
                }
                break;
        }
    }
}
