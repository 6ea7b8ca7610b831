/*
 * Shows one check box for each half-hour slot of the day, from 00:00 to 23:30, and ties each box
 * to a CustomAlarm stored in the timestamp folder. onCreate runs in a fixed order. It loads the
 * folder's alarms into alarmsByTime and creates and saves a disabled weekly alarm for any missing
 * slot. It then fills boxesByMillis from the layout, copies each alarm's active flag onto its box,
 * and attaches toggle and long-click listeners that receive this activity and the slot's offset.
 * Both maps use the slot's offset in milliseconds from midnight as the key. A result with request
 * code 133331 and RESULT_OK re-copies the alarm states onto the boxes.
 */
package com.ixnelor.android.gzdsq.custom;

import app.alarm.util.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import app.listeners.AlarmApplication;
import app.listeners.ActionClickListener;

import app.settings.AlarmConfig;
import app.settings.AlarmRepository;

import app.alarm.CustomAlarm;
import app.alarm.ZhengTimeToggleListener;
import app.alarm.ZhengTimeLongClickListener;

public class ZhengTimeActivity  extends MyAdActivity {
    /**
     * Keys are offsets from midnight: hour * 3,600,000 for the whole hour and 1,800,000 more for
     * the half hour. For example, 09:30 is 34,200,000. After onCreate, every one of the 48 slots
     * has an entry.
     */
    public final HashMap<Long, CustomAlarm> alarmsByTime = new HashMap<Long, CustomAlarm>();  // Start millis, alarm
    /**
     * Uses the same offset keys as alarmsByTime, filled from the layout check boxes in onCreate.
     */
    public final HashMap<Long, CheckBox> boxesByMillis = new HashMap<Long, CheckBox>();  // Start millis, checkBox

    /**
     * Visits both slots of each hour and sets each box's checked state from the alarm with the
     * same key. Both maps must already hold all 48 keys; a missing key returns null and throws a
     * NullPointerException.
     */
    public final void syncCheckBoxes() {
        for(int hour = 0; hour <24; hour++){
            // Multiplying by the long literal 1000l makes the result a long, so the key equals the
            // Long keys stored in the maps.
            Long millis = hour * 60 * 60 * 1000l;
            boxesByMillis.get(millis).setChecked(alarmsByTime.get(millis).active);
            millis += 30 * 60 * 1000l;
            boxesByMillis.get(millis).setChecked(alarmsByTime.get(millis).active);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request code with RESULT_OK refreshes the boxes; any other result is left to
        // the superclass.
        if (requestCode == 133331) {
            if (resultCode == Activity.RESULT_OK) {
                syncCheckBoxes();       //检测所有选择框状态
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zheng_time);
        AppUtils.setTransparentStatusBar(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //横幅广告
        AlarmApplication.instance.bindView(this, (LinearLayout) findViewById(R.id.hengfu));

        //取消按钮
        findViewById(R.id.cancelbutton).setOnClickListener(new ActionClickListener(this, 1));

        //交给所有闹钟填充Map
        for (AlarmConfig item : AlarmRepository.timestampFolder.getChildren()) {
            // The cast expects every child of the timestamp folder to be a CustomAlarm. If two
            // children share a startTime, the later one replaces the earlier one in the map.
            CustomAlarm alarm = (CustomAlarm) item;
            alarmsByTime.put(alarm.startTime, alarm);
        }

        //实例化Calendar 替换时间之用
        Calendar calendar = new GregorianCalendar();
        // Clearing milliseconds keeps the generated file names free of leftover sub-second values
        // from the current clock.
        calendar.set(Calendar.MILLISECOND, 0);

        //检查

        for (int hour=0; hour <24 ; hour ++) {
            // Sets the minute to the loop hour even when the whole-hour branch below is skipped,
            // so the half-hour file name still varies from hour to hour.
            calendar.set(Calendar.MINUTE, hour);
            // Offset of the whole-hour slot, for example hour 9 gives 32,400,000.
            Long handleTimeLong = hour *60 * 60 * 1000l;
            // Only missing slots are created, so alarms the user has already configured keep their
            // settings.
            if (!alarmsByTime.containsKey(handleTimeLong)) {
                // Sets the calendar to year 6000, January 2, hour 0, minute equal to the loop hour,
                // second 0. The file name is built from this time, not from the slot's offset.
                calendar.set(1000 + 5000, 0, 2, 0, hour, 0);
                calendar.set(Calendar.SECOND, 0);

                // The file path is the timestamp folder path, a slash, and a name built by
                // AlarmRepository from the calendar time.
                CustomAlarm alarm = new CustomAlarm(AlarmRepository.timestampFolder.path
                        + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
                alarm.parent = AlarmRepository.timestampFolder;
                // New slots start disabled, so their boxes first appear unchecked.
                alarm.setEnabled(false);
                alarm.startTime = handleTimeLong;
                // The WEEK type with all seven weekdays enabled means the slot repeats every day
                // once it is turned on.
                alarm.type = CustomAlarmModel.CustomType.WEEK;
                alarm.mondayEnabled = true;
                alarm.tuesdayEnabled = true;
                alarm.wednesdayEnabled = true;
                alarm.thursdayEnabled = true;
                alarm.fridayEnabled = true;
                alarm.saturdayEnabled = true;
                alarm.sundayEnabled = true;
                alarm.musicCount = 1;
                alarm.repeatCount = 0;

                // The alarm is registered and added to the map before saving. Any failure is
                // rethrown unchecked, which aborts onCreate.
                try {
                    AlarmRepository.register(alarm);
                    alarmsByTime.put(alarm.startTime, alarm);
                    alarm.save();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // The half-hour offset is 30 minutes, 1,800,000 ms, after the whole hour. For example,
            // hour 9 gives 34,200,000.
            Long handleHalfTimeLong = handleTimeLong + 30 * 60 * 1000l;    // 半点
            if (!alarmsByTime.containsKey(handleHalfTimeLong)) {
                // Second 30 separates this file name from the whole-hour name in the same hour,
                // which uses second 0.
                calendar.set(Calendar.SECOND, 30);

                CustomAlarm alarm = new CustomAlarm(AlarmRepository.timestampFolder.path
                        + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
                alarm.parent = AlarmRepository.timestampFolder;
                alarm.setEnabled(false);
                alarm.startTime = handleHalfTimeLong;
                alarm.type = CustomAlarmModel.CustomType.WEEK;
                alarm.mondayEnabled = true;
                alarm.tuesdayEnabled = true;
                alarm.wednesdayEnabled = true;
                alarm.thursdayEnabled = true;
                alarm.fridayEnabled = true;
                alarm.saturdayEnabled = true;
                alarm.sundayEnabled = true;
                alarm.musicCount = 1;
                alarm.repeatCount = 0;

                try {
                    AlarmRepository.register(alarm);
                    alarmsByTime.put(alarm.startTime, alarm);
                    alarm.save();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        //初始化复选框
        button000 = (CheckBox) findViewById(R.id.button000);
        // Each id must exist in activity_zheng_time. Otherwise the field is null, and the later
        // setChecked or listener call fails.
        button030 = (CheckBox) findViewById(R.id.button030);
        button100 = (CheckBox) findViewById(R.id.button100);
        button130 = (CheckBox) findViewById(R.id.button130);
        button200 = (CheckBox) findViewById(R.id.button200);
        button230 = (CheckBox) findViewById(R.id.button230);
        button300 = (CheckBox) findViewById(R.id.button300);
        button330 = (CheckBox) findViewById(R.id.button330);
        button400 = (CheckBox) findViewById(R.id.button400);
        button430 = (CheckBox) findViewById(R.id.button430);
        button500 = (CheckBox) findViewById(R.id.button500);
        button530 = (CheckBox) findViewById(R.id.button530);
        button600 = (CheckBox) findViewById(R.id.button600);
        button630 = (CheckBox) findViewById(R.id.button630);
        button700 = (CheckBox) findViewById(R.id.button700);
        button730 = (CheckBox) findViewById(R.id.button730);
        button800 = (CheckBox) findViewById(R.id.button800);
        button830 = (CheckBox) findViewById(R.id.button830);
        button900 = (CheckBox) findViewById(R.id.button900);
        button930 = (CheckBox) findViewById(R.id.button930);
        button1000 = (CheckBox) findViewById(R.id.button1000);
        button1030 = (CheckBox) findViewById(R.id.button1030);
        button1100 = (CheckBox) findViewById(R.id.button1100);
        button1130 = (CheckBox) findViewById(R.id.button1130);
        button1200 = (CheckBox) findViewById(R.id.button1200);
        button1230 = (CheckBox) findViewById(R.id.button1230);
        button1300 = (CheckBox) findViewById(R.id.button1300);
        button1330 = (CheckBox) findViewById(R.id.button1330);
        button1400 = (CheckBox) findViewById(R.id.button1400);
        button1430 = (CheckBox) findViewById(R.id.button1430);
        button1500 = (CheckBox) findViewById(R.id.button1500);
        button1530 = (CheckBox) findViewById(R.id.button1530);
        button1600 = (CheckBox) findViewById(R.id.button1600);
        button1630 = (CheckBox) findViewById(R.id.button1630);
        button1700 = (CheckBox) findViewById(R.id.button1700);
        button1730 = (CheckBox) findViewById(R.id.button1730);
        button1800 = (CheckBox) findViewById(R.id.button1800);
        button1830 = (CheckBox) findViewById(R.id.button1830);
        button1900 = (CheckBox) findViewById(R.id.button1900);
        button1930 = (CheckBox) findViewById(R.id.button1930);
        button2000 = (CheckBox) findViewById(R.id.button2000);
        button2030 = (CheckBox) findViewById(R.id.button2030);
        button2100 = (CheckBox) findViewById(R.id.button2100);
        button2130 = (CheckBox) findViewById(R.id.button2130);
        button2200 = (CheckBox) findViewById(R.id.button2200);
        button2230 = (CheckBox) findViewById(R.id.button2230);
        button2300 = (CheckBox) findViewById(R.id.button2300);
        button2330 = (CheckBox) findViewById(R.id.button2330);

        // Keys are written as minutes * 60 * 1000 and must match the loop's offsets. For example,
        // 90 minutes gives 5,400,000 (01:30), and 1410 minutes gives 84,600,000 (23:30).
        boxesByMillis.put(0l, button000);
        boxesByMillis.put(30 * 60 * 1000l, button030);
        boxesByMillis.put(60 * 60 * 1000l, button100);
        boxesByMillis.put(90 * 60 * 1000l, button130);
        boxesByMillis.put(120 * 60 * 1000l, button200);
        boxesByMillis.put(150 * 60 * 1000l, button230);
        boxesByMillis.put(180 * 60 * 1000l, button300);
        boxesByMillis.put(210 * 60 * 1000l, button330);
        boxesByMillis.put(240 * 60 * 1000l, button400);
        boxesByMillis.put(270 * 60 * 1000l, button430);
        boxesByMillis.put(300 * 60 * 1000l, button500);
        boxesByMillis.put(330 * 60 * 1000l, button530);
        boxesByMillis.put(360 * 60 * 1000l, button600);
        boxesByMillis.put(390 * 60 * 1000l, button630);
        boxesByMillis.put(420 * 60 * 1000l, button700);
        boxesByMillis.put(450 * 60 * 1000l, button730);
        boxesByMillis.put(480 * 60 * 1000l, button800);
        boxesByMillis.put(510 * 60 * 1000l, button830);
        boxesByMillis.put(540 * 60 * 1000l, button900);
        boxesByMillis.put(570 * 60 * 1000l, button930);
        boxesByMillis.put(600 * 60 * 1000l, button1000);
        boxesByMillis.put(630 * 60 * 1000l, button1030);
        boxesByMillis.put(660 * 60 * 1000l, button1100);
        boxesByMillis.put(690 * 60 * 1000l, button1130);
        boxesByMillis.put(720 * 60 * 1000l, button1200);
        boxesByMillis.put(750 * 60 * 1000l, button1230);
        boxesByMillis.put(780 * 60 * 1000l, button1300);
        boxesByMillis.put(810 * 60 * 1000l, button1330);
        boxesByMillis.put(840 * 60 * 1000l, button1400);
        boxesByMillis.put(870 * 60 * 1000l, button1430);
        boxesByMillis.put(900 * 60 * 1000l, button1500);
        boxesByMillis.put(930 * 60 * 1000l, button1530);
        boxesByMillis.put(960 * 60 * 1000l, button1600);
        boxesByMillis.put(990 * 60 * 1000l, button1630);
        boxesByMillis.put(1020 * 60 * 1000l, button1700);
        boxesByMillis.put(1050 * 60 * 1000l, button1730);
        boxesByMillis.put(1080 * 60 * 1000l, button1800);
        boxesByMillis.put(1110 * 60 * 1000l, button1830);
        boxesByMillis.put(1140 * 60 * 1000l, button1900);
        boxesByMillis.put(1170 * 60 * 1000l, button1930);
        boxesByMillis.put(1200 * 60 * 1000l, button2000);
        boxesByMillis.put(1230 * 60 * 1000l, button2030);
        boxesByMillis.put(1260 * 60 * 1000l, button2100);
        boxesByMillis.put(1290 * 60 * 1000l, button2130);
        boxesByMillis.put(1320 * 60 * 1000l, button2200);
        boxesByMillis.put(1350 * 60 * 1000l, button2230);
        boxesByMillis.put(1380 * 60 * 1000l, button2300);
        boxesByMillis.put(1410 * 60 * 1000l, button2330);

        //复选框状态
        syncCheckBoxes();

        //监听
        for(int hour = 0; hour < 24; hour ++){

            // Listeners are attached only after syncCheckBoxes, so the initial setChecked calls do
            // not reach ZhengTimeToggleListener.
            Long millis = hour * 60 * 60 * 1000l;
            //整点监听
            CheckBox checkBox = boxesByMillis.get(millis);
            // Each listener is built with this activity and the slot's offset key.
            checkBox.setOnCheckedChangeListener(new ZhengTimeToggleListener(this, millis));
            checkBox.setOnLongClickListener(new ZhengTimeLongClickListener(this, millis));

            //半点监听
            millis += 30 * 60 * 1000l;
            checkBox = boxesByMillis.get(millis);
            checkBox.setOnCheckedChangeListener(new ZhengTimeToggleListener(this, millis));
            checkBox.setOnLongClickListener(new ZhengTimeLongClickListener(this, millis));
        }

    }
    /**
     * Holds one box per slot, named by the hour and minute it stands for; all are assigned in
     * onCreate from the layout.
     */
    public CheckBox button000,button030,button100,button130,button200,button230,
            button300,button330,button400,button430,button500,button530,
            button600,button630,button700,button730,button800,button830,
            button900,button930,button1000,button1030,button1100, button1130,
            button1200,button1230,button1300,button1330,button1400,button1430,
            button1500,button1530,button1600,button1630,button1700,button1730,
            button1800,button1830,button1900,button1930,button2000,button2030,
            button2100,button2130,button2200,button2230,button2300,button2330;
}
