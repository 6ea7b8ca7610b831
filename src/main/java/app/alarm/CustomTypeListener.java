/*
 * Checked-change listener that makes the dialog's six schedule type buttons act as one exclusive
 * group: kind 0 is single, 1 workday, 2 week, 3 every month, 4 every year and any other kind date.
 * When its button is checked, it shows that type's panel through showPanelForType and then
 * unchecks the other five buttons.
 */
package app.alarm;

import android.widget.CompoundButton;

import com.ixnelor.android.gzdsq.custom.CustomAlarmModel;

public final class CustomTypeListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final CustomTimeDialog dialog;

    public CustomTypeListener(CustomTimeDialog dlg, int kind) {
        this.kind = kind;
        dialog = dlg;
    }

    // each kind selects one schedule type and unchecks the other type buttons
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                // Only a check acts. The setChecked(false) calls below fire the other listeners
                // with isChecked false, and those return at once, so the unchecking does not
                // cascade.
                if (isChecked) {
                    CustomAlarmModel.CustomType type = CustomAlarmModel.CustomType.SINGLE;
                    dialog.showPanelForType(type);
                    dialog.weekButton.setChecked(false);
                    dialog.dayButton.setChecked(false);
                    dialog.monthButton.setChecked(false);
                    dialog.dateButton.setChecked(false);
                    dialog.workdayButton.setChecked(false);
                }
                return;
            case 1:
                if (isChecked) {
                    CustomAlarmModel.CustomType type = CustomAlarmModel.CustomType.WORKDAY;
                    dialog.showPanelForType(type);
                    dialog.weekButton.setChecked(false);
                    dialog.dayButton.setChecked(false);
                    dialog.monthButton.setChecked(false);
                    dialog.dateButton.setChecked(false);
                    dialog.singleButton.setChecked(false);
                }
                return;
            case 2:
                if (isChecked) {
                    CustomAlarmModel.CustomType type = CustomAlarmModel.CustomType.WEEK;
                    dialog.showPanelForType(type);
                    dialog.dayButton.setChecked(false);
                    dialog.monthButton.setChecked(false);
                    dialog.dateButton.setChecked(false);
                    dialog.workdayButton.setChecked(false);
                    dialog.singleButton.setChecked(false);
                }
                return;
            case 3:
                if (isChecked) {
                    // This kind leaves dayButton alone. The confirm listener later turns dayButton
                    // into a monthly, lunar monthly or hijri monthly type from lunarPicker1.
                    CustomAlarmModel.CustomType type = CustomAlarmModel.CustomType.EVERY_MONTH;
                    dialog.showPanelForType(type);
                    dialog.weekButton.setChecked(false);
                    dialog.monthButton.setChecked(false);
                    dialog.dateButton.setChecked(false);
                    dialog.workdayButton.setChecked(false);
                    dialog.singleButton.setChecked(false);
                }
                return;
            case 4:
                if (isChecked) {
                    // This kind leaves monthButton alone, and the confirm listener maps
                    // monthButton to the yearly types using lunarPicker2.
                    CustomAlarmModel.CustomType type = CustomAlarmModel.CustomType.EVERY_YEAR;
                    dialog.showPanelForType(type);
                    dialog.weekButton.setChecked(false);
                    dialog.dayButton.setChecked(false);
                    dialog.dateButton.setChecked(false);
                    dialog.workdayButton.setChecked(false);
                    dialog.singleButton.setChecked(false);
                }
                return;
            default:
                if (isChecked) {
                    // Any kind above 4 is the date type and leaves dateButton checked.
                    CustomAlarmModel.CustomType type = CustomAlarmModel.CustomType.DATE;
                    dialog.showPanelForType(type);
                    dialog.weekButton.setChecked(false);
                    dialog.dayButton.setChecked(false);
                    dialog.monthButton.setChecked(false);
                    dialog.workdayButton.setChecked(false);
                    dialog.singleButton.setChecked(false);
                }
                return;
        }
    }
}
