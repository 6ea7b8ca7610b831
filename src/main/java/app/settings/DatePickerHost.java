package app.settings;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import app.listeners.MusicMenuPopup;

import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;
import com.ixnelor.android.gzdsq.rili.MyDatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Mode 0 opens the single/multiple music menu of ActivitySetMusic under its button; mode 1 opens
 * the year/month dialog of a MyDatePicker. Only the field of the constructor used is set.
 */
public final class DatePickerHost implements View.OnClickListener {
    public final int mode;
    public final ActivitySetMusic activity;
    public final View anchor;
    public final MyDatePicker picker;
    public final Context context;

    public DatePickerHost(ActivitySetMusic activity, View anchor, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.anchor = anchor;
        this.picker = null;
        this.context = null;
    }

    public DatePickerHost(MyDatePicker picker, Context context, int mode) {
        this.mode = mode;
        this.activity = null;
        this.anchor = null;
        this.picker = picker;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                PopupWindow popup = new MusicMenuPopup(this, activity);
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // Shown at the button's left edge, just below it.
                popup.showAtLocation(anchor, Gravity.START | Gravity.TOP, location[0], location[1] + anchor.getHeight());
                return;
            }
            default: {
                // The dialog starts at the month shown; its month is 1-based.
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(picker.adapter.currentDate);
                new PickerDialog(this, context, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1).show();
                return;
            }
        }
    }
}
