/*
 * Value-change listener for the dialog's number pickers, where kind selects the reaction: kind 0
 * sets the monthly day picker's upper bound from the calendar value, kind 1 hands the new value to
 * updateDayRange, and any other kind hands it to setMaxDayOfMonth.
 */
package app.alarm;

import android.widget.NumberPicker;

public final class CustomPickerListener implements NumberPicker.OnValueChangeListener {

    public final int kind;
    public final CustomTimeDialog dialog;

    public CustomPickerListener(CustomTimeDialog dlg, int kind) {
        this.kind = kind;
        dialog = dlg;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (kind) {
            case 0: {
                // value 2 allows 31 days, the other calendars 30
                NumberPicker dayPicker = dialog.dayPicker1;
                if (newVal == 2) {
                    dayPicker.setMaxValue(31);
                } else {
                    dayPicker.setMaxValue(30);
                }
                return;
            }
            case 1:
                dialog.updateDayRange(newVal);
                return;
            default:
                dialog.setMaxDayOfMonth(newVal);
                return;
        }
    }
}
