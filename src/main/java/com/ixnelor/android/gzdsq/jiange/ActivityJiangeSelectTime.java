/*
 * Screen for picking a start date and time with hour, minute and second pickers plus a date
 * picker. The initial values come either from the current clock or from the "hms" and "ymd" intent
 * extras. The hour picker is set up for 12-hour or 24-hour display according to
 * AlarmRepository.hour24Enabled. The activity formats all bound number pickers itself, and the OK
 * and Cancel buttons hand off to TimeSelectClickListener with modes 0 and 1.
 */
package com.ixnelor.android.gzdsq.jiange;

import app.alarm.util.AppUtils;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;
import com.ixnelor.android.gzdsq.rili.MyDatePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import app.settings.AlarmRepository;

import interval.TimeSelectClickListener;

public class ActivityJiangeSelectTime extends MyAdActivity implements NumberPicker.Formatter {

	public NumberPicker hourPicker;
	public NumberPicker minutePicker;
	public NumberPicker secondPicker;
	public NumberPicker amPmPicker;
	public MyDatePicker datePicker;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiangeselecttime);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		AppUtils.setTransparentStatusBar(this);

		
		datePicker=(MyDatePicker)findViewById(R.id.datetview);
		
		hourPicker = (NumberPicker)findViewById(R.id.hourtext);
		hourPicker.setFormatter(this);
		
		amPmPicker= (NumberPicker)findViewById(R.id.amtext);
		
		minutePicker = (NumberPicker)findViewById(R.id.minutetext);
		minutePicker.setMaxValue(59);
		minutePicker.setMinValue(0);
		minutePicker.setFormatter(this);
		
		secondPicker = (NumberPicker)findViewById(R.id.secondtext);
		secondPicker.setMaxValue(59);
		secondPicker.setMinValue(0);
		secondPicker.setFormatter(this);

		// Single-value pickers used only to show the ":" separators between the columns.
		NumberPicker hourMinuteSeparator = (NumberPicker)findViewById(R.id.shiext);
		hourMinuteSeparator.setMaxValue(0);
		hourMinuteSeparator.setMinValue(0);
		String[] labels=new String[1];
		labels[0] = ":";
		hourMinuteSeparator.setDisplayedValues(labels);

		NumberPicker minuteSecondSeparator = (NumberPicker)findViewById(R.id.fentext);
		minuteSecondSeparator.setMaxValue(0);
		minuteSecondSeparator.setMinValue(0);
		minuteSecondSeparator.setDisplayedValues(new String[]{":"});
		
		long[] hms=getIntent().getLongArrayExtra("hms");
		int ymd[]=getIntent().getIntArrayExtra("ymd");
		
		// The default is true, so the extras are used only when the caller passes false; in that
		// case both "hms" and "ymd" must be present or the indexing below fails.
		if(getIntent().getBooleanExtra("isnotstarttime", true)) {
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(new Date());
			calendar.set(Calendar.SECOND, 0);
			// Calendar.MONTH is zero-based, so January is passed as 0.
			ymd=new int[] { calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)};

			hms=new long[] { calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
		}
		
		// 12-hour mode: 15 becomes 3 with PM (value 1), 0 becomes 12 with AM, and 12 becomes 0
		// then 12 with PM.
		if(!AlarmRepository.hour24Enabled) {
			hourPicker.setMaxValue(12);
			hourPicker.setMinValue(1);
			amPmPicker.setVisibility(View.VISIBLE);
			((LinearLayout.LayoutParams)amPmPicker.getLayoutParams()).weight=4;
			amPmPicker.setMaxValue(1);
			amPmPicker.setMinValue(0);
			amPmPicker.setDisplayedValues(new String[]{getString(R.string.shangwu), getString(R.string.xiawu)});
			if(hms[0] >= 12) {
				hms[0]=hms[0]%12;
				amPmPicker.setValue(1);
			} else {
				amPmPicker.setValue(0);
			}
			if(hms[0]==0) {
				hms[0]=12;
			}

			hourPicker.setValue(((int)hms[0]));

			minutePicker.setValue(((int)hms[1]));
			secondPicker.setValue(((int)hms[2]));
		} else {
			hourPicker.setMaxValue(23);
			hourPicker.setMinValue(0);

			hourPicker.setValue(((int)hms[0]));

			minutePicker.setValue(((int)hms[1]));
			secondPicker.setValue(((int)hms[2]));
		}
		datePicker.setDate(ymd[0], ymd[1], ymd[2]);
		
		findViewById(R.id.okbutton).setOnClickListener(new TimeSelectClickListener(this, 0));
		findViewById(R.id.cancelbutton).setOnClickListener(new TimeSelectClickListener(this, 1));
		
	}



	@Override
	public final String format(int i) {
		String a = String.valueOf(i);
		if (i < 10) {
			a = "0" + a;
		}
		return a;
	}
}
