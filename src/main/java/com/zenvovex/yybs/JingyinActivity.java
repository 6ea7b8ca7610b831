/*
 * Lets the user edit a time window and an action code kept in CustomApplication.instance. onCreate
 * loads the stored settings, limits the hour pickers to 0–23 and the minute pickers to 0–59, sets
 * them from the stored start and end times, and checks the radio button for the stored action 0–3.
 * The overridden finish() reads the widgets back, saves them through saveJingyinSettings and
 * clears the editing flag. Every close that goes through finish(), including the back image,
 * therefore saves.
 */
package com.zenvovex.yybs;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.zenvovex.yybs.tool.TouchFeedbackListener;
import com.zenvovex.yybs.unit.MyAdActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import net.simonvt.numberpicker.NumberPicker;

public class JingyinActivity extends MyAdActivity implements OnClickListener {

	/**
	 * The four hour and minute pickers are fields because finish() reads them after onCreate; the
	 * two colon pickers stay local.
	 */
	private NumberPicker startHourPicker;
	private NumberPicker startMinutePicker;
	private NumberPicker endHourPicker;
	private NumberPicker endMinutePicker;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jingyin_acivity);
		
		
		// On API 19 and up the status and navigation bars are made translucent; the status flag is
		// set twice, by setFlags and by addFlags.
		if(Build.VERSION.SDK_INT>=19)
		{
			Window window = getWindow();  
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,  
	                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
			
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		
		ImageView buttonImageView=(ImageView)this.findViewById(R.id.backImageView);
		buttonImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This calls the overridden finish(), so the back tap also saves the settings.
				JingyinActivity.this.finish();
			}
		});
		buttonImageView.setOnTouchListener(new TouchFeedbackListener(buttonImageView));
		
		startHourPicker=(NumberPicker)this.findViewById(R.id.startHour);
		startHourPicker.setMaxValue(23);
        startHourPicker.setMinValue(0);
        
        // Min and max are both 0, so the picker has exactly one entry and the displayed-values
        // array must have length 1; disabled, it only shows ":" between hour and minute.
        final NumberPicker start1=(NumberPicker)this.findViewById(R.id.mao);
        start1.setMaxValue(0);
        start1.setMinValue(0);
        start1.setEnabled(false);
        start1.setDisplayedValues( new String[] { ":" } );
        
        startMinutePicker=(NumberPicker)this.findViewById(R.id.startMinute);
		startMinutePicker.setMaxValue(59);
		startMinutePicker.setMinValue(0);
		
		endHourPicker=(NumberPicker)this.findViewById(R.id.endHour);
		endHourPicker.setMaxValue(23);
		endHourPicker.setMinValue(0);
		
        final NumberPicker start2=(NumberPicker)this.findViewById(R.id.mao2);
        start2.setMaxValue(0);
        start2.setMinValue(0);
        start2.setEnabled(false);
        start2.setDisplayedValues( new String[] { ":" } );
		
		endMinutePicker=(NumberPicker)this.findViewById(R.id.endMinute);
		endMinutePicker.setMaxValue(59);
		endMinutePicker.setMinValue(0);
		
		//动作设置
		CustomApplication.instance.loadJingyinSettings();
		
		// Action codes 0 to 3 each check one radio button; any other value leaves the buttons as
		// the layout set them.
		switch (CustomApplication.instance.getJingyinAction()) 
		{
			case 0:
				RadioButton btn=(RadioButton)this.findViewById(R.id.donotjingyinButton);
				btn.setChecked(true);
				break;
			case 1:
				RadioButton btn1=(RadioButton)this.findViewById(R.id.zhendongButton);
				btn1.setChecked(true);
				break;
			case 2:
				RadioButton btn2=(RadioButton)this.findViewById(R.id.jingyinButton);
				btn2.setChecked(true);
				break;
			case 3:
				RadioButton btn3=(RadioButton)this.findViewById(R.id.jingyinzhendongButton);
				btn3.setChecked(true);
				break;
			default:
				break;
		}
		
		//开始时间-结束时间
		GregorianCalendar cal=new GregorianCalendar();
		// The stored times are millisecond timestamps and only hour and minute are kept, read in
		// the default time zone; a stored 22:30 on any date gives pickers 22 and 30.
		cal.setTime(new Date(CustomApplication.instance.getJingyinTimes()[0]));//开始时间
		int h=cal.get(Calendar.HOUR_OF_DAY);
		int m=cal.get(Calendar.MINUTE);
		startHourPicker.setValue(h);
		startMinutePicker.setValue(m);
	
		cal.setTime(new Date(CustomApplication.instance.getJingyinTimes()[1]));//结束时间
		h=cal.get(Calendar.HOUR_OF_DAY);
		m=cal.get(Calendar.MINUTE);
		endHourPicker.setValue(h);
		endMinutePicker.setValue(m);
	}


	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public void finish() 
	{
		// All three timestamps are built from the same "now", so they share one calendar date
		// before any shift.
		Date now=new Date();
		
		GregorianCalendar bigDay = new GregorianCalendar(); //明天
		bigDay.setTime(now);
		// Midnight at the start of the next day: at 15:10 on day D this becomes D+1 00:00:00.000,
		// whatever the pickers show.
		bigDay.add(Calendar.DATE, 1);
		bigDay.set(Calendar.HOUR_OF_DAY, 0);
		bigDay.set(Calendar.MINUTE, 0);
		bigDay.set(Calendar.SECOND, 0);
		bigDay.set(Calendar.MILLISECOND, 0);
		
		GregorianCalendar bigDay2 = new GregorianCalendar(); //开始时间
		bigDay2.setTime(now);
		// Start time on today's date with seconds and millis zeroed, e.g. pickers 22 and 30 give D
		// 22:30:00.000, even if that is already past.
		bigDay2.set(Calendar.HOUR_OF_DAY, startHourPicker.getValue());
		bigDay2.set(Calendar.MINUTE, startMinutePicker.getValue());
		bigDay2.set(Calendar.SECOND, 0);
		bigDay2.set(Calendar.MILLISECOND, 0);
		
		GregorianCalendar bigDay3 = new GregorianCalendar(); //结束时间
		bigDay3.setTime(now);
		// No order between start and end is enforced; 22:30 to 06:00 gives an end earlier on the
		// same date than the start.
		bigDay3.set(Calendar.HOUR_OF_DAY, endHourPicker.getValue());
		bigDay3.set(Calendar.MINUTE, endMinutePicker.getValue());
		bigDay3.set(Calendar.SECOND, 0);
		bigDay3.set(Calendar.MILLISECOND, 0);
		
		//动作设置
		RadioButton btn=(RadioButton)this.findViewById(R.id.donotjingyinButton);
		// Each later check overwrites the earlier one, so if several were checked the highest code
		// wins; with none checked the code stays "0".
		String jingyin_mode="0";
		if(btn.isChecked())
		{
			jingyin_mode="0";
		}
		RadioButton btn1=(RadioButton)this.findViewById(R.id.zhendongButton);
		if(btn1.isChecked())
		{
			jingyin_mode="1";
		}
		RadioButton btn2=(RadioButton)this.findViewById(R.id.jingyinButton);
		if(btn2.isChecked())
		{
			jingyin_mode="2";
		}
		RadioButton btn3=(RadioButton)this.findViewById(R.id.jingyinzhendongButton);
		if(btn3.isChecked())
		{
			jingyin_mode="3";
		}
		
		// save setting
		CustomApplication.instance.saveJingyinSettings(jingyin_mode, "1", bigDay.getTime(),bigDay2.getTime(), bigDay3.getTime());
		// The save above always passes "1" as its second argument; the editing flag is cleared
		// only after saving and before the activity closes.
		CustomApplication.instance.setJingyinEditing(false);
		
		super.finish();
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
