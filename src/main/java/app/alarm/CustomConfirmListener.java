/*
 * Click handler for the custom schedule dialog's buttons. With kind 0 it closes the dialog, builds
 * a schedule type from the checked type button and the calendar pickers, and writes every picker
 * and checkbox value into the alarm being edited. It then refreshes the activity's start info. For
 * a lunar yearly schedule it also computes the next trigger time and shows a short toast when the
 * result is 0; any other kind only closes the dialog.
 */
package app.alarm;

import android.view.View;
import android.widget.Toast;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel;

import java.util.HashSet;

public final class CustomConfirmListener implements View.OnClickListener {

    public final int kind;
    public final CustomTimeDialog dialog;

    public CustomConfirmListener(CustomTimeDialog dlg, int kind) {
        this.kind = kind;
        dialog = dlg;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // confirm: copy the dialog's settings into the edited alarm
                dialog.cancel();
                // WORKDAY stays if no type button is checked. The first checked button in this
                // order wins. For the monthly and yearly buttons, a picker value of 2 selects the
                // plain type, 1 the lunar type and 0 the hijri type; any other value keeps
                // WORKDAY.
                CustomAlarmModel.CustomType type = CustomAlarmModel.CustomType.WORKDAY;
                if (dialog.weekButton.isChecked()) {
                    type = CustomAlarmModel.CustomType.WEEK;
                } else if (dialog.dayButton.isChecked()) {
                    if (dialog.lunarPicker1.getValue() == 2) {
                        type = CustomAlarmModel.CustomType.EVERY_MONTH;
                    } else if (dialog.lunarPicker1.getValue() == 1) {
                        type = CustomAlarmModel.CustomType.EVERY_MONTH_LUNAR;
                    } else if(dialog.lunarPicker1.getValue() == 0) {
                        type = CustomAlarmModel.CustomType.EVERY_MONTH_HIJRI;
                    }
                } else if (dialog.monthButton.isChecked()) {
                    if (dialog.lunarPicker2.getValue() == 2) {
                        type = CustomAlarmModel.CustomType.EVERY_YEAR;
                    } else if(dialog.lunarPicker2.getValue() == 1) {
                        type = CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR;
                    } else if (dialog.lunarPicker2.getValue() == 0) {
                        type = CustomAlarmModel.CustomType.EVERY_YEAR_HIJRI;
                    }
                } else if (dialog.dateButton.isChecked()) {
                    type = CustomAlarmModel.CustomType.DATE;
                } else if (dialog.workdayButton.isChecked()) {
                    type = CustomAlarmModel.CustomType.WORKDAY;
                } else if (dialog.singleButton.isChecked()) {
                    type = CustomAlarmModel.CustomType.SINGLE;
                }

                // Every field below is read and stored whatever type was chosen, so values from
                // hidden panels are saved too.
                boolean monday = dialog.week1Check.isChecked();
                boolean tuesday = dialog.week2Check.isChecked();
                boolean wednesday = dialog.week3Check.isChecked();
                boolean thursday = dialog.week4Check.isChecked();
                boolean friday = dialog.week5Check.isChecked();
                boolean saturday = dialog.week6Check.isChecked();
                boolean sunday = dialog.week7Check.isChecked();

                int monthday = dialog.dayPicker1.getValue();

                // True only when the picker shows 1.
                boolean forward = dialog.forwardPicker.getValue() == 1;

                int day2 = dialog.dayPicker2.getValue();
                int month2 = dialog.monthPicker2.getValue();

                int year3 = dialog.datePicker.getYear();
                // DatePicker months start at 0, so adding 1 stores 1 to 12: March is read as 2 and
                // stored as 3.
                int month3 = dialog.datePicker.getMonth() + 1;
                int day3 = dialog.datePicker.getDayOfMonth();

                // Assumes the edited alarm is a CustomAlarm; any other type throws
                // ClassCastException here.
                CustomAlarm alarm = (CustomAlarm) dialog.listener.activity.originalAlarm;
                alarm.forwardFromDay1 = forward;
                alarm.type = type;
                alarm.monthDay = monthday;
                alarm.yearlyMonth = month2;
                alarm.yearlyDay = day2;
                alarm.dateYear = year3;
                alarm.dateMonth = month3;
                alarm.dateDay = day3;
                alarm.mondayEnabled = monday;
                alarm.tuesdayEnabled = tuesday;
                alarm.wednesdayEnabled = wednesday;
                alarm.thursdayEnabled = thursday;
                alarm.fridayEnabled = friday;
                alarm.saturdayEnabled = saturday;
                alarm.sundayEnabled = sunday;

                // Runs after all fields are set, so the start info reflects the new schedule.
                dialog.listener.activity.updateStartInfo(alarm);
                if (type == CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR) {
                    // A result of 0 means no trigger time was found; the toast only warns, and the
                    // changed alarm stays as set.
                    long time = ((CustomAlarm) dialog.listener.activity.originalAlarm).nextTriggerTime(new HashSet<Long>(), true);
                    if (time == 0L) {
                        Toast.makeText(dialog.listener.activity, dialog.listener.activity.getString(R.string.zhidingshijianbucunzai), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            default:
                dialog.cancel();
                return;
        }
    }
}
