/*
 * Specialises AddAlarmActivity for custom alarms. It supplies the layout, the folders to offer,
 * the default and loaded alarm objects, and the start-time pickers. The start time is milliseconds
 * since midnight, built from hour, minute and second pickers plus an AM/PM picker that is shown
 * only when the 24-hour setting is off. hasChanges and loadData cover the same list of scheduling
 * fields: startTime comes from the pickers, and the other fields are compared against or copied
 * from originalAlarm into alarm. Alarms in AlarmRepository.timestampFolder are shown with all
 * editing controls disabled.
 */
package com.ixnelor.android.gzdsq.custom;

import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.AddAlarmActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import app.settings.AlarmConfig;
import app.settings.AlarmRepository;
import app.settings.TextChangeListener;

import app.alarm.AddCustomClickListener;
import app.alarm.CustomAlarm;
import app.alarm.CustomAlarmItem;
import app.alarm.SortedAlarmGroup;

import widgets.CountdownGroupBase;

import app.storage.PressFadeListener;

public class AddCustomActivity extends AddAlarmActivity {
    public static final int defaultValue = 0;
    public TextView numText;
    public EditText timeEdit;
    public NumberPicker amPmPicker;

    @Override
    public final String[] getTimeLabels() {
        return new String[]{":",":"};
    }

    @Override
    public final CountdownGroupBase[] getDirectories() {
        ArrayList<CountdownGroupBase> dirs = new ArrayList<>();
        for (AlarmConfig config : AlarmRepository.loadFolderAlarms()) {
            if (config instanceof CountdownGroupBase && config != AlarmRepository.timestampFolder)
                dirs.add((CountdownGroupBase) config);
        }
        return dirs.toArray(new CountdownGroupBase[0]);
    }

    @Override
    public final CountdownGroupBase getDirectory() {
        // Builds a new group whose path is the custom directory plus a timestamp-based name.
        return new SortedAlarmGroup(AlarmRepository.getCustomDir() + AlarmRepository.timestampName(""),0);
    }


    @Override
    public final AlarmConfig getDefaultAlarm() {
        // startTime is read from the pickers, so amPmPicker must already be assigned; onCreate
        // assigns it after super.onCreate.
        CustomAlarm defaultItem = new CustomAlarmItem("");
        defaultItem.startTime = this.getSelectedTime();
        return defaultItem;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_custom_time;
    }

    @Override
    public final boolean hasChanges() {
        // The base class covers the shared fields. Each clause below is skipped once a change is
        // found. Only startTime is compared against the pickers; every other field is compared
        // against originalAlarm.
        boolean changed = super.hasChanges();
        changed = changed || ((CustomAlarm) this.alarm).startTime != this.getSelectedTime();
        changed = changed || ((CustomAlarm) this.alarm).type != ((CustomAlarm) this.originalAlarm).type;
        changed = changed || ((CustomAlarm) this.alarm).forwardFromDay1 != ((CustomAlarm) this.originalAlarm).forwardFromDay1;
        changed = changed || ((CustomAlarm) this.alarm).monthDay != ((CustomAlarm) this.originalAlarm).monthDay;
        changed = changed || ((CustomAlarm) this.alarm).yearlyMonth != ((CustomAlarm) this.originalAlarm).yearlyMonth;
        changed = changed || ((CustomAlarm) this.alarm).yearlyDay != ((CustomAlarm) this.originalAlarm).yearlyDay;
        changed = changed || ((CustomAlarm) this.alarm).dateYear != ((CustomAlarm) this.originalAlarm).dateYear;
        changed = changed || ((CustomAlarm) this.alarm).dateMonth != ((CustomAlarm) this.originalAlarm).dateMonth;
        changed = changed || ((CustomAlarm) this.alarm).dateDay != ((CustomAlarm) this.originalAlarm).dateDay;
        changed = changed || ((CustomAlarm) this.alarm).mondayEnabled != ((CustomAlarm) this.originalAlarm).mondayEnabled;
        changed = changed || ((CustomAlarm) this.alarm).tuesdayEnabled != ((CustomAlarm) this.originalAlarm).tuesdayEnabled;
        changed = changed || ((CustomAlarm) this.alarm).wednesdayEnabled != ((CustomAlarm) this.originalAlarm).wednesdayEnabled;
        changed = changed || ((CustomAlarm) this.alarm).thursdayEnabled != ((CustomAlarm) this.originalAlarm).thursdayEnabled;
        changed = changed || ((CustomAlarm) this.alarm).fridayEnabled != ((CustomAlarm) this.originalAlarm).fridayEnabled;
        changed = changed || ((CustomAlarm) this.alarm).saturdayEnabled != ((CustomAlarm) this.originalAlarm).saturdayEnabled;
        changed = changed || ((CustomAlarm) this.alarm).sundayEnabled != ((CustomAlarm) this.originalAlarm).sundayEnabled;
        changed = changed || ((CustomAlarm) this.alarm).repeatCount != ((CustomAlarm) this.originalAlarm).repeatCount;
        changed = changed || ((CustomAlarm) this.alarm).repeatInterval != ((CustomAlarm) this.originalAlarm).repeatInterval;
        return changed;
    }

    @Override
    public final AlarmConfig loadAlarm(String name) {
        // The file path uses the argument, but the display name is always set to the same resource
        // string.
        CustomAlarm alarm = new CustomAlarm(AlarmRepository.getCustomDir() + name);
        alarm.name = getString(R.string.naozhong);
        return alarm;
    }


    @Override
    public final void loadData() {
        ((CustomAlarm) this.alarm).startTime = this.getSelectedTime();
        ((CustomAlarm) this.alarm).type = ((CustomAlarm) this.originalAlarm).type;
        ((CustomAlarm) this.alarm).forwardFromDay1 = ((CustomAlarm) this.originalAlarm).forwardFromDay1;
        ((CustomAlarm) this.alarm).monthDay = ((CustomAlarm) this.originalAlarm).monthDay;
        ((CustomAlarm) this.alarm).yearlyMonth = ((CustomAlarm) this.originalAlarm).yearlyMonth;
        ((CustomAlarm) this.alarm).yearlyDay = ((CustomAlarm) this.originalAlarm).yearlyDay;
        ((CustomAlarm) this.alarm).dateYear = ((CustomAlarm) this.originalAlarm).dateYear;
        ((CustomAlarm) this.alarm).dateMonth = ((CustomAlarm) this.originalAlarm).dateMonth;
        ((CustomAlarm) this.alarm).dateDay = ((CustomAlarm) this.originalAlarm).dateDay;
        ((CustomAlarm) this.alarm).mondayEnabled = ((CustomAlarm) this.originalAlarm).mondayEnabled;
        ((CustomAlarm) this.alarm).tuesdayEnabled = ((CustomAlarm) this.originalAlarm).tuesdayEnabled;
        ((CustomAlarm) this.alarm).wednesdayEnabled = ((CustomAlarm) this.originalAlarm).wednesdayEnabled;
        ((CustomAlarm) this.alarm).thursdayEnabled = ((CustomAlarm) this.originalAlarm).thursdayEnabled;
        ((CustomAlarm) this.alarm).fridayEnabled = ((CustomAlarm) this.originalAlarm).fridayEnabled;
        ((CustomAlarm) this.alarm).saturdayEnabled = ((CustomAlarm) this.originalAlarm).saturdayEnabled;
        ((CustomAlarm) this.alarm).sundayEnabled = ((CustomAlarm) this.originalAlarm).sundayEnabled;
        ((CustomAlarm) this.alarm).repeatCount = ((CustomAlarm) this.originalAlarm).repeatCount;
        ((CustomAlarm) this.alarm).repeatInterval = ((CustomAlarm) this.originalAlarm).repeatInterval;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlarmConfig mapValue = AlarmRepository.alarmById.get(this.alarm.id);
        // An alarm not yet in the repository starts at the next whole minute with seconds at 0.
        // Example: at 14:37:50 this gives 14 * 3600000 + 38 * 60000 = 52,680,000. At 23:59 it
        // reaches 86,400,000, a full day.
        if (mapValue == null) {
            CustomAlarm alarmItem = (CustomAlarm) this.alarm;
            Calendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Done in int arithmetic; the largest value, 23 * 3600000 = 82,800,000, fits in an
            // int.
            long timeMillis = calendar.get(Calendar.HOUR_OF_DAY) * 3600000;
            timeMillis += (calendar.get(Calendar.MINUTE) + 1) * 60000;
            alarmItem.startTime = timeMillis;
        }
        amPmPicker = findViewById(R.id.amtext);
        if (!AlarmRepository.hour24Enabled) {
            // In 12-hour mode the hour picker runs from 1 to 12, and the AM/PM picker uses 0 for
            // AM and 1 for PM.
            hourPicker.setMaxValue(12);
            hourPicker.setMinValue(1);
            amPmPicker.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) amPmPicker.getLayoutParams()).weight = 4.0f;
            amPmPicker.setMaxValue(1);
            amPmPicker.setMinValue(0);
            amPmPicker.setDisplayedValues(new String[]{getString(R.string.shangwu),getString(R.string.xiawu)});
            long[] timeParts = AlarmConfig.splitTime(((CustomAlarm) this.alarm).startTime);
            // Index 0 of the split time is read as the 0 to 23 hour. Examples: 0 gives AM and
            // shows 12; 12 gives PM, 12 % 12 = 0, and shows 12; 13 gives PM and shows 1.
            if (timeParts[0] < 12) {
                amPmPicker.setValue(0);
            } else {
                amPmPicker.setValue(1);
                timeParts[0] %= 12;
            }
            if (timeParts[0] == 0)
                timeParts[0] = 12;
            this.setTimeValues(timeParts);
        } else {
            hourPicker.setMaxValue(23);
            hourPicker.setMinValue(0);
            this.setTimeValues(AlarmConfig.splitTime(((CustomAlarm) this.alarm).startTime));
        }
        this.updateStartInfo(((CustomAlarm) this.alarm));
        numText = findViewById(R.id.numtext);
        numText.setInputType(InputType.TYPE_CLASS_NUMBER);
        numText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        numText.setText(String.valueOf(((CustomAlarm) this.alarm).repeatCount));
        // The listener is attached after the initial setText, so loading the stored count does not
        // trigger it.
        numText.addTextChangedListener(new TextChangeListener(this,2));
        timeEdit = findViewById(R.id.timetext);
        timeEdit.setOnClickListener(new AddCustomClickListener(this,0));
        // The interval text and the repeat-button descriptions are built from originalAlarm, not
        // from alarm.
        timeEdit.setText(((CustomAlarm) this.originalAlarm).formatRepeatInterval(this));
        findViewById(R.id.startview).setOnClickListener(new AddCustomClickListener(this,1));
        findViewById(R.id.jiabutton2).setOnClickListener(new AddCustomClickListener(this,2));
        findViewById(R.id.jiabutton2).setOnTouchListener(new PressFadeListener(findViewById(R.id.jiabutton2)));
        findViewById(R.id.jianbutton2).setOnClickListener(new AddCustomClickListener(this,3));
        findViewById(R.id.jianbutton2).setOnTouchListener(new PressFadeListener(findViewById(R.id.jianbutton2)));
        SortedAlarmGroup timestampFolder = AlarmRepository.timestampFolder;
        if (timestampFolder != null) {
            // An alarm inside the timestamp folder is read-only. Every picker and editing control
            // is disabled, and the name and interval rows in both layouts collapse to zero height.
            if (this.alarm.parent ==  timestampFolder){
                amPmPicker.setEnabled(false);
                hourPicker.setEnabled(false);
                minutePicker.setEnabled(false);
                secondPicker.setEnabled(false);
                findViewById(R.id.parentrootview).setEnabled(false);
                findViewById(R.id.nametext).setEnabled(false);
                numText.setEnabled(false);
                timeEdit.setEnabled(false);
                findViewById(R.id.jiabutton2).setEnabled(false);
                findViewById(R.id.jianbutton2).setEnabled(false);
                // Height 0 hides the rows while keeping them in the layout; the single params
                // object is reused for all four rows.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                findViewById(R.id.namerootview).setLayoutParams(params);
                findViewById(R.id.jiangerootview).setLayoutParams(params);
                findViewById(R.id.namerootviewheng).setLayoutParams(params);
                findViewById(R.id.jiangerootviewheng).setLayoutParams(params);
            }
        }
        setRepeatDescriptions(findViewById(R.id.jianbutton2), findViewById(R.id.jiabutton2), ((CustomAlarm) originalAlarm).repeatCount);
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
    }

    /**
     * A visible AM/PM picker means 12-hour mode, as set up in onCreate. AM 12 becomes hour 0, PM 1
     * to 11 gain 12, and PM 12 stays 12. Example: 7 PM, 30 minutes, 15 seconds gives 19 * 3600000
     * + 30 * 60000 + 15 * 1000 = 70,215,000.
     */
    public final long getSelectedTime() {
        long time;
        if (amPmPicker.getVisibility() == View.VISIBLE) {
            int amPmHour = hourPicker.getValue();
            if (amPmPicker.getValue() == 0) {
                if (amPmHour == 12) {
                    amPmHour = 0;
                }
            } else if (amPmHour < 12) {
                amPmHour += 12;
            }
            // Each value is cast to long before multiplying, so the products are computed in long
            // arithmetic.
            long hours = (long) amPmHour * 3600 * 1000;
            long minutes = (long) minutePicker.getValue() * 60 * 1000;
            long seconds = (long) secondPicker.getValue() * 1000;
            time = hours + minutes + seconds;
        } else {
            long hours = (long) hourPicker.getValue() * 3600 * 1000;
            long minutes = (long) minutePicker.getValue() * 60 * 1000;
            long seconds = (long) secondPicker.getValue() * 1000;
            time = hours + minutes + seconds;
        }
        return time;
    }

    /**
     * Shows the alarm's title in the start row and uses the same text in that row's accessibility
     * description, so call it again after the alarm type changes.
     */
    public final void updateStartInfo(CustomAlarm alarm) {
        ((TextView)findViewById(R.id.startinfotext)).setText(alarm.getTitle(this));
        String descriptionText = getString(R.string.des_dangqianshi) + ((TextView)findViewById(R.id.startinfotext)).getText().toString() + getString(R.string.des_shezhinaozhongleixing);
        findViewById(R.id.startview).setContentDescription(descriptionText);
    }

}
