/*
 * Builds a dialog for choosing how a custom alarm repeats: six radio buttons pick single, workday,
 * week, monthly-day, yearly or fixed-date mode, and showPanelForType makes only that mode's panel
 * visible. The constructor fills every panel from the given CustomAlarm where its type matches
 * that panel, and from today's date otherwise. The monthly and yearly panels each pair a calendar
 * picker, whose values 2, 1 and 0 go with the plain, LUNAR and HIJRI types, with day pickers whose
 * upper limits depend on that calendar. updateDayRange and setMaxDayOfMonth recompute the yearly
 * day limit. The dialog also serves as the Formatter that zero-pads picker numbers.
 */
package app.alarm;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel;
import com.ixnelor.android.gzdsq.rili.MyDatePicker;

import app.alarm.util.AppUtils;
import app.listeners.AlarmApplication;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class CustomTimeDialog extends Dialog implements NumberPicker.Formatter {
    /**
     * Stored as given and not called anywhere in this class, so any use of it rests with code that
     * holds the dialog.
     */
    public final AddCustomClickListener listener;
    public final View dayRootView;
    public final View monthRootView;
    public final View weekRootView;
    public final View workdayRootView;
    public final View singleRootView;
    /**
     * Visible only in DATE mode; it takes a 0-based month, the same as Calendar.MONTH.
     */
    public final MyDatePicker datePicker;
    public final RadioButton singleButton;
    public final RadioButton workdayButton;
    public final RadioButton weekButton;
    public final RadioButton monthButton;
    public final RadioButton dayButton;
    public final RadioButton dateButton;
    public final CheckBox week5Check;
    /**
     * Calendar choice for the monthly panel: value 2 goes with EVERY_MONTH, 1 with
     * EVERY_MONTH_LUNAR and 0 with EVERY_MONTH_HIJRI.
     */
    public final NumberPicker lunarPicker1;
    public final NumberPicker dayPicker1;
    /**
     * Two entries; it holds 1 when the alarm's forwardFromDay1 flag is set and 0 when it is not.
     */
    public final NumberPicker forwardPicker;
    public final CheckBox week2Check;
    public final CheckBox week7Check;
    public final NumberPicker dayPicker2;
    public final NumberPicker monthPicker2;
    /**
     * Calendar choice for the yearly panel, with the same 2, 1, 0 mapping to EVERY_YEAR,
     * EVERY_YEAR_LUNAR and EVERY_YEAR_HIJRI.
     */
    public final NumberPicker lunarPicker2;
    public final CheckBox week4Check;
    public final CheckBox week3Check;
    public final CheckBox week6Check;
    /**
     * week1Check through week7Check are loaded from mondayEnabled through sundayEnabled, in that
     * order.
     */
    public final CheckBox week1Check;
    
    public CustomTimeDialog(AddCustomClickListener listener, final Activity activity, final CustomAlarm customAlarm) {
        super(activity, R.style.dialog_style);
        this.listener = listener;
        setContentView(R.layout.dialog_customselecttime);
        final Window window = getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog width is the screen width scaled by the ratio AppUtils.getScreenRatio returns
        // for this activity.
        attributes.width = (int)(activity.getResources().getDisplayMetrics().widthPixels * AppUtils.getScreenRatio(activity));
        attributes.height = -2;
        attributes.gravity = 17;
        window.setAttributes(attributes);
        this.getWindow().setBackgroundDrawableResource(17170445);
        this.singleRootView = this.findViewById(R.id.singlerootview);
        this.workdayRootView = this.findViewById(R.id.workdayrootview);
        this.datePicker = this.findViewById(R.id.datetview);
        this.weekRootView = this.findViewById(R.id.weekrootview);
        this.dayRootView = this.findViewById(R.id.dayrootview);
        this.monthRootView = this.findViewById(R.id.monthrootview);
        this.singleButton = this.findViewById(R.id.singlebutton);
        this.workdayButton = this.findViewById(R.id.workdaybutton);
        this.weekButton = this.findViewById(R.id.weekbutton);
        this.monthButton = this.findViewById(R.id.monthbutton);
        this.dayButton = this.findViewById(R.id.daybutton);
        this.dateButton = this.findViewById(R.id.datebutton);
        // On that channel the workday button shows the meitian string instead of its layout label.
        if (AlarmApplication.instance.googleChannel) {
            this.workdayButton.setText(activity.getString(R.string.meitian));
        }
        // Each listener receives this dialog and an index from 0 to 5. They are attached before
        // the setChecked calls below, so checking the stored mode also reaches them.
        this.singleButton.setOnCheckedChangeListener(new CustomTypeListener(this, 0));
        this.workdayButton.setOnCheckedChangeListener(new CustomTypeListener(this, 1));
        this.weekButton.setOnCheckedChangeListener(new CustomTypeListener(this, 2));
        this.dayButton.setOnCheckedChangeListener(new CustomTypeListener(this, 3));
        this.monthButton.setOnCheckedChangeListener(new CustomTypeListener(this, 4));
        this.dateButton.setOnCheckedChangeListener(new CustomTypeListener(this, 5));
        // Every monthly calendar variant checks dayButton and every yearly variant checks
        // monthButton. A type outside these six groups leaves every button unchecked.
        final CustomAlarmModel.CustomType type = customAlarm.type;
        if (type == CustomAlarmModel.CustomType.WEEK) {
            this.weekButton.setChecked(true);
        } else if (type == CustomAlarmModel.CustomType.EVERY_MONTH || type == CustomAlarmModel.CustomType.EVERY_MONTH_LUNAR || type == CustomAlarmModel.CustomType.EVERY_MONTH_HIJRI) {
            this.dayButton.setChecked(true);
        } else if (type == CustomAlarmModel.CustomType.EVERY_YEAR || type == CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR || type == CustomAlarmModel.CustomType.EVERY_YEAR_HIJRI) {
            this.monthButton.setChecked(true);
        } else if (type == CustomAlarmModel.CustomType.DATE) {
            this.dateButton.setChecked(true);
        } else if (type == CustomAlarmModel.CustomType.WORKDAY) {
            this.workdayButton.setChecked(true);
        } else if (type == CustomAlarmModel.CustomType.SINGLE) {
            this.singleButton.setChecked(true);
        }
        // Called directly as well, so the visible panel follows the stored type whatever the radio
        // listeners do.
        this.showPanelForType(customAlarm.type);
        this.week1Check = this.findViewById(R.id.week1button);
        this.week2Check = this.findViewById(R.id.week2button);
        this.week3Check = this.findViewById(R.id.week3button);
        this.week4Check = this.findViewById(R.id.week4button);
        this.week5Check = this.findViewById(R.id.week5button);
        this.week6Check = this.findViewById(R.id.week6button);
        this.week7Check = this.findViewById(R.id.week7button);
        this.lunarPicker1 = this.findViewById(R.id.lifaview1);
        this.lunarPicker1.setMaxValue(2);
        this.lunarPicker1.setMinValue(0);
        // Display order is index 0 huili, 1 nongli, 2 yangli, which is the order the value mapping
        // below relies on.
        this.lunarPicker1.setDisplayedValues(new String[] { activity.getString(R.string.huili), activity.getString(R.string.nongli), activity.getString(R.string.yangli) });
        final CustomAlarmModel.CustomType type2 = customAlarm.type;
        // Any type that is not a monthly one defaults to 2, so switching to monthly mode starts on
        // the plain calendar.
        if (type2 == CustomAlarmModel.CustomType.EVERY_MONTH) {
            this.lunarPicker1.setValue(2);
        }
        else if (type2 == CustomAlarmModel.CustomType.EVERY_MONTH_LUNAR) {
            this.lunarPicker1.setValue(1);
        }
        else if (type2 == CustomAlarmModel.CustomType.EVERY_MONTH_HIJRI) {
            this.lunarPicker1.setValue(0);
        }
        else {
            this.lunarPicker1.setValue(2);
        }
        this.lunarPicker1.setOnValueChangedListener(new CustomPickerListener(this, 0));
        (this.forwardPicker = this.findViewById(R.id.forwardview1)).setMaxValue(1);
        this.forwardPicker.setMinValue(0);
        this.forwardPicker.setDisplayedValues(new String[] { activity.getString(R.string.daoshu), activity.getString(R.string.zhengxiang) });
        // For example, an alarm with forwardFromDay1 false starts this picker on 0, the daoshu
        // entry.
        this.forwardPicker.setValue(customAlarm.forwardFromDay1 ? 1 : 0);
        final Calendar instance = new GregorianCalendar();
        instance.setTime(new Date());
        // Today's date, with the 0-based month, fills the pickers when the alarm has no stored
        // value of that kind.
        final int year = instance.get(Calendar.YEAR);
        final int month = instance.get(Calendar.MONTH);
        final int day = instance.get(Calendar.DAY_OF_MONTH);
        this.dayPicker1 = this.findViewById(R.id.dayview1);
        // Calendar value 2 is the Gregorian calendar
        if (this.lunarPicker1.getValue() == 2) {
            // The limit comes from the starting calendar value. For example, an EVERY_MONTH_LUNAR
            // alarm gives value 1 and so days 1 to 30.
            this.dayPicker1.setMaxValue(31);
        }
        else {
            this.dayPicker1.setMaxValue(30);
        }
        this.dayPicker1.setMinValue(1);
        // The dialog's format method pads single digits, so day 5 shows as 05.
        this.dayPicker1.setFormatter((NumberPicker.Formatter)this);
        final CustomAlarmModel.CustomType type3 = customAlarm.type;
        if (type3 == CustomAlarmModel.CustomType.EVERY_MONTH || type3 == CustomAlarmModel.CustomType.EVERY_MONTH_LUNAR || type3 == CustomAlarmModel.CustomType.EVERY_MONTH_HIJRI) {
            // monthDay is only meaningful for the monthly types; every other mode starts on
            // today's day of month.
            this.dayPicker1.setValue(customAlarm.monthDay);
        }
        else {
            this.dayPicker1.setValue(day);
        }
        // A picker with one entry (min and max both 0) works as a fixed label that lines up with
        // the pickers beside it.
        final NumberPicker numberPicker = this.findViewById(R.id.tiantext1);
        numberPicker.setMaxValue(0);
        numberPicker.setMinValue(0);
        numberPicker.setDisplayedValues(new String[] { activity.getString(R.string.ri) });
        // When the ri string is empty, the label is hidden and collapsed to zero weight and width
        // so it takes no room. The cast requires the label's parent to be a LinearLayout.
        if (activity.getString(R.string.ri).isEmpty()) {
            numberPicker.setVisibility(4);
            final ViewGroup.LayoutParams layoutParams = numberPicker.getLayoutParams();
            final LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams)layoutParams;
            layoutParams2.weight = 0.0f;
            layoutParams2.width = 0;
            numberPicker.setLayoutParams(layoutParams);
        }
        this.lunarPicker2 = this.findViewById(R.id.lifaview2);
        this.lunarPicker2.setMaxValue(2);
        this.lunarPicker2.setMinValue(0);
        this.lunarPicker2.setDisplayedValues(new String[] { activity.getString(R.string.huili), activity.getString(R.string.nongli), activity.getString(R.string.yangli) });
        final CustomAlarmModel.CustomType type4 = customAlarm.type;
        // Non-yearly types default to 2, mirroring the monthly picker above.
        if (type4 == CustomAlarmModel.CustomType.EVERY_YEAR) {
            this.lunarPicker2.setValue(2);
        }
        else if (type4 == CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR) {
            this.lunarPicker2.setValue(1);
        }
        else if (type4 == CustomAlarmModel.CustomType.EVERY_YEAR_HIJRI) {
            this.lunarPicker2.setValue(0);
        }
        else {
            this.lunarPicker2.setValue(2);
        }
        this.lunarPicker2.setOnValueChangedListener(new CustomPickerListener(this, 1));
        this.monthPicker2 = this.findViewById(R.id.monthview2);
        this.monthPicker2.setMaxValue(12);
        this.monthPicker2.setMinValue(1);
        this.monthPicker2.setFormatter((NumberPicker.Formatter)this);
        final CustomAlarmModel.CustomType type5 = customAlarm.type;
        if (type5 == CustomAlarmModel.CustomType.EVERY_YEAR || type5 == CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR || type5 == CustomAlarmModel.CustomType.EVERY_YEAR_HIJRI) {
            // yearlyMonth is 1-based; otherwise today's 0-based Calendar month gets 1 added, so
            // January (0) becomes 1.
            this.monthPicker2.setValue(customAlarm.yearlyMonth);
        }
        else {
            this.monthPicker2.setValue(month + 1);
        }
        this.monthPicker2.setOnValueChangedListener(new CustomPickerListener(this, 2));
        this.dayPicker2 = this.findViewById(R.id.dayview2);
        // The range is set after monthPicker2 has its value, because updateDayRange reads it, and
        // before the stored day is applied. For example, Gregorian with month 2 gives a maximum of
        // 29.
        this.updateDayRange(this.lunarPicker2.getValue());
        this.dayPicker2.setMinValue(1);
        this.dayPicker2.setFormatter((NumberPicker.Formatter)this);
        final CustomAlarmModel.CustomType type6 = customAlarm.type;
        if (type6 == CustomAlarmModel.CustomType.EVERY_YEAR || type6 == CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR || type6 == CustomAlarmModel.CustomType.EVERY_YEAR_HIJRI) {
            this.dayPicker2.setValue(customAlarm.yearlyDay);
        }
        else {
            this.dayPicker2.setValue(day);
        }
        // Fixed one-entry labels (yue and ri) placed between the yearly month and day pickers.
        final NumberPicker numberPicker2 = this.findViewById(R.id.monthtext2);
        numberPicker2.setMaxValue(0);
        numberPicker2.setMinValue(0);
        numberPicker2.setDisplayedValues(new String[] { activity.getString(R.string.yue) });
        final NumberPicker numberPicker3 = this.findViewById(R.id.tiantext2);
        numberPicker3.setMaxValue(0);
        numberPicker3.setMinValue(0);
        numberPicker3.setDisplayedValues(new String[] { activity.getString(R.string.ri) });
        if (activity.getString(R.string.ri).isEmpty()) {
            numberPicker3.setVisibility(4);
            final ViewGroup.LayoutParams layoutParams3 = numberPicker3.getLayoutParams();
            final LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams)layoutParams3;
            layoutParams4.weight = 0.0f;
            layoutParams4.width = 0;
            numberPicker3.setLayoutParams(layoutParams3);
        }
        final CustomAlarmModel.CustomType type7 = customAlarm.type;
        if (type7 == CustomAlarmModel.CustomType.DATE) {
            // dateMonth is stored 1-based but the picker wants 0-based, so a stored March (3) is
            // passed as 2.
            this.datePicker.setDate(customAlarm.dateYear, customAlarm.dateMonth - 1, customAlarm.dateDay);
        }
        else {
            // Today's month is already 0-based here, so it is passed unchanged.
            this.datePicker.setDate(year, month, day);
        }
        this.week1Check.setChecked(customAlarm.mondayEnabled);
        this.week2Check.setChecked(customAlarm.tuesdayEnabled);
        this.week3Check.setChecked(customAlarm.wednesdayEnabled);
        this.week4Check.setChecked(customAlarm.thursdayEnabled);
        this.week5Check.setChecked(customAlarm.fridayEnabled);
        this.week6Check.setChecked(customAlarm.saturdayEnabled);
        this.week7Check.setChecked(customAlarm.sundayEnabled);
        ((TextView)this.findViewById(R.id.okbutton)).setOnClickListener(new CustomConfirmListener(this, 0));
        ((TextView)this.findViewById(R.id.cancelbutton)).setOnClickListener(new CustomConfirmListener(this, 1));
        // Neither the back key nor a touch outside the dialog cancels it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }
    
    // Calendar value 2 is Gregorian; other calendars get 30 or 29 days per month
    public final void updateDayRange(final int n) {
        // n is the yearly calendar picker's value. The month always comes from monthPicker2, so
        // that picker must already hold its value.
        if (n == 2) {
            this.setMaxDayOfMonth(this.monthPicker2.getValue());
        }
        else {
            final int value = this.monthPicker2.getValue();
            // Months 1, 3, 5, 7, 9, 11 and 12 get 30 days and the rest get 29. For example, month
            // 8 gives 29 and month 12 gives 30.
            if (value == 1 || value == 3 || value == 5 || value == 7 | value == 9 | value == 11 | value == 12) {
                this.dayPicker2.setMaxValue(30);
            }
            else {
                this.dayPicker2.setMaxValue(29);
            }
        }
    }
    
    public final void setMaxDayOfMonth(final int n) {
        // Plain Gregorian month lengths, with February allowed 29 days so leap days can be picked.
        // For example, month 4 gives 30. A value outside 1 to 12 leaves the maximum unchanged.
        if (n != 1 && n != 3 && n != 5 && n != 7 && n != 8 && n != 10 && n != 12) {
            if (n != 4 && n != 6 && n != 9 && n != 11) {
                if (n == 2) {
                    this.dayPicker2.setMaxValue(29);
                }
            }
            else {
                this.dayPicker2.setMaxValue(30);
            }
        }
        else {
            this.dayPicker2.setMaxValue(31);
        }
    }
    
    public final void showPanelForType(final CustomAlarmModel.CustomType type) {
        // Every panel is hidden first so at most one is visible. A type outside the six groups
        // leaves them all hidden.
        this.singleRootView.setVisibility(4);
        this.workdayRootView.setVisibility(4);
        this.weekRootView.setVisibility(4);
        this.dayRootView.setVisibility(4);
        this.monthRootView.setVisibility(4);
        this.datePicker.setVisibility(4);
        if (type == CustomAlarmModel.CustomType.WEEK) {
            this.weekRootView.setVisibility(0);
        } else if (type == CustomAlarmModel.CustomType.EVERY_MONTH || type == CustomAlarmModel.CustomType.EVERY_MONTH_LUNAR || type == CustomAlarmModel.CustomType.EVERY_MONTH_HIJRI) {
            this.dayRootView.setVisibility(0);
        } else if (type == CustomAlarmModel.CustomType.EVERY_YEAR || type == CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR || type == CustomAlarmModel.CustomType.EVERY_YEAR_HIJRI) {
            this.monthRootView.setVisibility(0);
        } else if (type == CustomAlarmModel.CustomType.DATE) {
            this.datePicker.setVisibility(0);
        } else if (type == CustomAlarmModel.CustomType.WORKDAY) {
            this.workdayRootView.setVisibility(0);
        } else if (type == CustomAlarmModel.CustomType.SINGLE) {
            this.singleRootView.setVisibility(0);
        }
    }
    
    @Override
    public final void cancel() {
        super.cancel();
        final Window window = this.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // The dim amount is reset to 1.0 on this dialog's own window after the parent cancel has
        // run.
        attributes.dimAmount = 1.0f;
        window.setAttributes(attributes);
    }
    
    @Override
    public final String format(final int n) {
        final String value = String.valueOf(n);
        // Values below 10 get a leading zero: 7 becomes 07 and 12 stays 12. The pickers using this
        // formatter start at 1, so they never pass a negative value.
        return n < 10 ? "0" + value : value;
    }
    
    @Override
    public final void show() {
        super.show();
        final Window window = this.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // The dim amount is set to 0.5 after the parent show, on the window that is now displayed.
        attributes.dimAmount = 0.5f;
        window.setAttributes(attributes);
    }
}
