/*
 * Editor for an interval (repeat) alarm, built on AddAlarmActivity. It adds month and day pickers
 * to the inherited hour, minute and second pickers, plus a repeat-count field and a start-time
 * row. Edits to repeat count and start time are kept on originalAlarm; loadData copies them,
 * together with the picker values, onto alarm. hasChanges compares alarm against originalAlarm and
 * against the pickers. Picker values always pass through readTimeValues, which enforces a minimum
 * interval of 5 seconds.
 */
package com.ixnelor.android.gzdsq.jiange;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.AddAlarmActivity;

import java.util.ArrayList;
import java.util.Date;

import app.settings.AlarmConfig;
import app.settings.AlarmRepository;
import app.settings.TextChangeListener;

import widgets.CountdownGroupBase;

import interval.IntervalAlarm;
import interval.RepeatAlarm;
import interval.JiangeCountClickListener;
import interval.RepeatFolder;

import app.storage.PressFadeListener;

public class AddJiangeActivity extends AddAlarmActivity {

    public NumberPicker monthPicker;
    public NumberPicker dayPicker;
    public TextView numberText;

    public static final int DEFAULT_VALUE = 0;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_jiange_time;
    }

    @Override
    public final CountdownGroupBase[] getDirectories() {
        ArrayList<CountdownGroupBase> list = new ArrayList<>();
        for(AlarmConfig alarm : AlarmRepository.loadRepeatingAlarms()) {
            if(alarm instanceof CountdownGroupBase) {
                list.add((CountdownGroupBase) alarm);
            }
        }
        return list.toArray(new CountdownGroupBase[0]);
    }

    @Override
    public final CountdownGroupBase getDirectory() {
        // The new folder path is the interval directory plus a timestamp-based name.
        return new RepeatFolder(AlarmRepository.getJiangeDir()+AlarmRepository.timestampName(""));
    }
    @Override
    public final AlarmConfig loadAlarm(String name) {
        // The loaded alarm's name is replaced with the fixed interval-timer string resource.
        AlarmConfig alarm= new RepeatAlarm(AlarmRepository.getJiangeDir()+name);
        alarm.name = getString(R.string.jiangejishi);

        return alarm;
    }

    @Override
    public final AlarmConfig getDefaultAlarm() {
        RepeatAlarm alarm1= new IntervalAlarm("");
        int[] timeValues=readTimeValues();
        alarm1.months=timeValues[0];
        alarm1.days=timeValues[1];
        alarm1.hours = timeValues[2];
        alarm1.minutes = timeValues[3];
        alarm1.seconds= timeValues[4];
        return alarm1;
    }

    @Override
    public final boolean hasChanges() {
        // Repeat count and start fields are compared between alarm and originalAlarm; time fields
        // are compared against the pickers.
        boolean changed = super.hasChanges();

        if(((RepeatAlarm)alarm).repeatCount != ((RepeatAlarm)originalAlarm).repeatCount) {
            changed = true;
        }
        int[] timeValues = readTimeValues();
        if(((RepeatAlarm)alarm).months != timeValues[0] || ((RepeatAlarm)alarm).days != timeValues[1] || ((RepeatAlarm)alarm).hours != timeValues[2] || ((RepeatAlarm)alarm).minutes != timeValues[3]|| ((RepeatAlarm)alarm).seconds != timeValues[4]) {
            changed = true;
        }
        if(((RepeatAlarm)alarm).noStartTime !=((RepeatAlarm)originalAlarm).noStartTime) {
            changed = true;
        }
        if(((RepeatAlarm)alarm).startTime !=((RepeatAlarm)originalAlarm).startTime) {
            changed = true;
        }
        return changed;
    }

    @Override
    public final void loadData() {
        ((RepeatAlarm)alarm).repeatCount = ((RepeatAlarm)originalAlarm).repeatCount;
        int[] timeValues = readTimeValues();
        ((RepeatAlarm)alarm).months = timeValues[0];
        ((RepeatAlarm)alarm).days = timeValues[1];
        ((RepeatAlarm)alarm).hours = timeValues[2];
        ((RepeatAlarm)alarm).minutes = timeValues[3];
        ((RepeatAlarm)alarm).seconds = timeValues[4];
        ((RepeatAlarm)alarm).noStartTime= ((RepeatAlarm)originalAlarm).noStartTime;
        ((RepeatAlarm)alarm).startTime=((RepeatAlarm)originalAlarm).startTime;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hours, minutes and seconds go to the inherited pickers; months and days are set on the
        // pickers below.
        setTimeValues(new long[]{((RepeatAlarm)alarm).hours, ((RepeatAlarm)alarm).minutes, ((RepeatAlarm)alarm).seconds});
        monthPicker = (NumberPicker)findViewById(R.id.monthtext);
        // Months and days each range from 0 to 99.
        monthPicker.setMaxValue(99);
        monthPicker.setMinValue(0);
        monthPicker.setFormatter(this);
        monthPicker.setValue(((RepeatAlarm)alarm).months);
        monthPicker.setOnValueChangedListener(this);
        dayPicker = (NumberPicker)findViewById(R.id.daytext);
        dayPicker.setMaxValue(99);
        dayPicker.setMinValue(0);
        dayPicker.setFormatter(this);
        dayPicker.setValue(((RepeatAlarm)alarm).days);
        dayPicker.setOnValueChangedListener(this);

        // Single-value pickers that only show the month and day unit labels.
        NumberPicker yuePicker = (NumberPicker)findViewById(R.id.yuetext);
        yuePicker.setMaxValue(0);
        yuePicker.setMinValue(0);
        yuePicker.setDisplayedValues(new String[]{getString(R.string.monthlabel)});

        NumberPicker tianPicker = (NumberPicker)findViewById(R.id.tiantext);
        tianPicker.setMaxValue(0);
        tianPicker.setMinValue(0);
        tianPicker.setDisplayedValues(new String[]{getString(R.string.daylabel)});

        numberText=(TextView)findViewById(R.id.numtext);

        numberText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Only digits can be typed, so the count text holds no sign or separator.
        numberText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        numberText.setText(String.valueOf(((RepeatAlarm)alarm).repeatCount));
        numberText.addTextChangedListener(new TextChangeListener(this, 3));

        View startView=findViewById(R.id.startview);

        updateStartInfo(((RepeatAlarm)originalAlarm));
        startView.setOnClickListener(new JiangeCountClickListener(this, 0));
        findViewById(R.id.jiabutton2).setOnClickListener(new JiangeCountClickListener(this, 1));
        findViewById(R.id.jiabutton2).setOnTouchListener(new PressFadeListener(findViewById(R.id.jiabutton2)));
        findViewById(R.id.jianbutton2).setOnClickListener(new JiangeCountClickListener(this, 2));
        findViewById(R.id.jianbutton2).setOnTouchListener(new PressFadeListener(findViewById(R.id.jianbutton2)));
        // The minus and plus buttons get their descriptions from the starting repeat count.
        setRepeatDescriptions(findViewById(R.id.jianbutton2), findViewById(R.id.jiabutton2), ((RepeatAlarm)originalAlarm).repeatCount);
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            // When request 3323 succeeds, the returned "starttime" becomes the start time (0 if
            // the extra is absent), and the cleared noStartTime flag makes the time show instead
            // of the placeholder.
            if(requestCode == 3323) {

                ((RepeatAlarm)originalAlarm).noStartTime = false;
                ((RepeatAlarm)originalAlarm).startTime = data.getLongExtra("starttime", 0);
                updateStartInfo(((RepeatAlarm)originalAlarm));
            }
        }
    }

        public final void updateStartInfo(RepeatAlarm alarm) {
            TextView infoText=((TextView)findViewById(R.id.startinfotext));
            String startInfoStr=getString(R.string.dakaishijian);
            // With noStartTime set, the placeholder text is shown; otherwise the start time is
            // formatted with alarm.dateFormat.
            if(!alarm.noStartTime) {
                startInfoStr = alarm.dateFormat.format(new Date(alarm.startTime));
            }
            infoText.setText(startInfoStr);
            // The accessibility description wraps the shown start text between two string
            // resources.
            String contentDescription = getString(R.string.des_dangqianshi) + infoText.getText() + getString(R.string.des_shezhiqishishijian);
          findViewById(R.id.startview).setContentDescription(contentDescription);
    }

    public final int[] readTimeValues() {

        // Months count as 31 days here, so 1 month and 2 days gives 2,678,400 + 172,800 =
        // 2,851,200 seconds.
        int value1 = monthPicker.getValue()*31*24*3600;
        int value2 = value1+dayPicker.getValue()*24*3600;
        int value3 = value2+hourPicker.getValue()*3600;
        int value4 = value3+minutePicker.getValue()*60;
        int value5 = value4+secondPicker.getValue();
        // 总时长不足5秒时按5秒计
        if(value5<5) {
            return new int[] { 0,0,0,0,5};
        } else {
            return new int[] { monthPicker.getValue(),dayPicker.getValue(), hourPicker.getValue(), minutePicker.getValue(), secondPicker.getValue()};
        }

    }

}
