package lunar;

import android.widget.NumberPicker;

import com.ixnelor.android.gzdsq.rili.AddJieriActivity;

/**
 * Listener of the calendar-type picker (mode 0) and the month picker (mode 1) of the add-holiday
 * screen. Either change sets the day picker's range for the chosen calendar and month.
 */
public final class ValueChangedListener implements NumberPicker.OnValueChangeListener {
    public final int mode;
    public final AddJieriActivity activity;

    public ValueChangedListener(AddJieriActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (this.mode) {
            case 0:
                // The new value is the calendar type itself.
                this.activity.updateDayRange(newVal);
                return;
            default:
                // The month picker already holds newVal, which updateDayRange reads.
                this.activity.updateDayRange(this.activity.calendarTypePicker.getValue());
                return;
        }
    }
}
