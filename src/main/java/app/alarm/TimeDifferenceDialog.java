/*
 * Modal picker for a duration in hours, minutes and seconds, opened from AddCustomClickListener.
 * The constructor sizes the window, seeds three NumberPickers from the hhmmss array, and adds
 * three fixed single-entry pickers that act as unit labels. Pressing OK converts the picked values
 * to milliseconds, stores them as the CustomAlarm's repeatInterval and rewrites the activity's
 * time text. show and cancel adjust the background dim, and either button closes the dialog.
 */
package app.alarm;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.custom.AddCustomActivity;

import app.alarm.util.AppUtils;
import app.storage.PressFadeListener;

public final class TimeDifferenceDialog extends Dialog
        implements View.OnClickListener, NumberPicker.Formatter {

    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    /**
     * Gives access to the activity whose originalAlarm is written when OK is pressed.
     */
    public final AddCustomClickListener parent;
    public final NumberPicker secondPicker;

    public TimeDifferenceDialog(AddCustomClickListener parent, Activity activity, long[] hhmmss) {
        super(activity, R.style.dialog_style);
        this.parent = parent;
        setContentView(R.layout.dialog_selectdifftime);

        // Size window to a percentage of the screen
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is the screen width scaled by the ratio from AppUtils. For example, a ratio of
        // 0.8 on a 1080 px screen gives 864 px.
        float width = (float) activity.getResources().getDisplayMetrics().widthPixels
                * AppUtils.getScreenRatio(activity);
        lp.width = (int) width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // The window background is transparent, so only the layout's own drawing is visible around
        // the pickers.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Cancel/OK buttons
        TextView okBtn = (TextView) findViewById(R.id.okbutton);
        okBtn.setOnClickListener(this);
        TextView cancelBtn = (TextView) findViewById(R.id.cancelbutton);
        cancelBtn.setOnClickListener(this);
        okBtn.setOnTouchListener(new PressFadeListener(okBtn));
        cancelBtn.setOnTouchListener(new PressFadeListener(cancelBtn));

        // Hour picker
        hourPicker = (NumberPicker) findViewById(R.id.hourtext);
        // An hour range of 0 to 99 allows durations up to 99:59:59.
        hourPicker.setMaxValue(99);
        hourPicker.setMinValue(0);
        hourPicker.setFormatter(this);

        // Minute picker
        minutePicker = (NumberPicker) findViewById(R.id.minutetext);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.setFormatter(this);

        // Second picker
        secondPicker = (NumberPicker) findViewById(R.id.secondtext);
        secondPicker.setMaxValue(59);
        secondPicker.setMinValue(0);
        secondPicker.setFormatter(this);

        // Units labels
        String[] hourSing = new String[1];
        String[] minuteSing = new String[1];
        String[] secondSing = new String[1];
        String[] singulars = new String[] { activity.getString(R.string.hourlabel),
                activity.getString(R.string.minutelabel), activity.getString(R.string.secondlabel) };
        // Each label picker has a range of exactly 0 to 0 and one displayed string. The
        // displayed-values array length must match that one-entry range, so the picker shows a
        // fixed word and cannot scroll.
        NumberPicker numberPicker = (NumberPicker) findViewById(R.id.shiext);
        numberPicker.setMaxValue(0);
        numberPicker.setMinValue(0);
        hourSing[0] = singulars[0];
        numberPicker.setDisplayedValues(hourSing);
        numberPicker = (NumberPicker) findViewById(R.id.fentext);
        numberPicker.setMaxValue(0);
        numberPicker.setMinValue(0);
        minuteSing[0] = singulars[1];
        numberPicker.setDisplayedValues(minuteSing);
        numberPicker = (NumberPicker) findViewById(R.id.miaotext);
        numberPicker.setMaxValue(0);
        numberPicker.setMinValue(0);
        secondSing[0] = singulars[2];
        numberPicker.setDisplayedValues(secondSing);

        // Initialize values
        hourPicker.setValue((int) hhmmss[0]);
        minutePicker.setValue((int) hhmmss[1]);
        secondPicker.setValue((int) hhmmss[2]);
        // Back and outside touches cannot close the dialog, so only the two buttons end it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public final void cancel() {
        super.cancel();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // After the window is closed, its dim amount is put back to full.
        params.dimAmount = 1.0F;
        getWindow().setAttributes(params);
    }

    @Override // android.widget.NumberPicker.Formatter
    public final String format(int value) {
        String text = String.valueOf(value);
        if (value < 10) {
            return "0" + text;
        }
        return text;
    }

    @Override
    public final void onClick(View v) {
        // cancel runs before the button check, so both buttons close the dialog. The picker values
        // can still be read afterwards.
        cancel();
        if (v.getId() == R.id.okbutton) {
            // The sum uses int arithmetic. The maximum, 99:59:59, is 359,999,000 ms, which fits.
            // For example, 1 h 30 m 15 s gives 3,600,000 + 1,800,000 + 15,000 = 5,415,000.
            long millis = ((hourPicker.getValue() * 3600000) + (minutePicker.getValue() * 60000)
                    + (secondPicker.getValue() * 1000));
            AddCustomActivity activity = parent.activity;
            CustomAlarm customAlarm = (CustomAlarm) activity.originalAlarm;
            customAlarm.repeatInterval = millis;
            // The text is rebuilt from the alarm after the new interval is stored, so it reflects
            // the picked value.
            activity.timeEdit.setText(customAlarm.formatRepeatInterval(activity));
        } else if (v.getId() == R.id.cancelbutton) {
            // User clicked cancel — nothing to do
        }
    }

    @Override
    public final void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dim is set after super.show so it applies to the window that is now displayed.
        params.dimAmount = 0.5F;
        getWindow().setAttributes(params);
    }
}
