/*
 * Click handler for the picker's month navigation. Action 0 moves back one month, 1 moves forward
 * one month, and any other action jumps to today through picker.setDate. A month move changes the
 * adapter's currentDate, rebuilds the 42 cells, refreshes the grid and updates the picker's texts.
 */
package lunar;

import android.view.View;

import com.ixnelor.android.gzdsq.rili.MyDatePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class MonthNavListener implements View.OnClickListener {
	public final int action;
	public final MyDatePicker picker;
	
	public MonthNavListener(MyDatePicker picker, int action){
		this.picker=picker;
		this.action=action;
	}
	@Override
	public final void onClick(View v) {
		switch(action){
			//上月
			case 0:
				CalendarAdapter adapter0=picker.adapter;
				Calendar calendar0 = new GregorianCalendar();
				calendar0.setTime(adapter0.currentDate);
				//当前年份
				int currentYear0 = calendar0.get(Calendar.YEAR);
				//超出范围不响应
				if (currentYear0 < 1970 || (currentYear0 == 1970 && calendar0.get(Calendar.MONTH) == Calendar.JANUARY)) {
					// This branch is reached only at January 1970 or earlier. The month stays put,
					// but the texts are still refreshed.
					picker.updateTexts();
					return;
				}
				// add clamps the day to the shorter month, so 31 March goes back to 28 or 29
				// February.
				calendar0.add(Calendar.MONTH, -1);
				adapter0.currentDate = calendar0.getTime();
				adapter0.buildMonth();
				adapter0.notifyDataSetChanged();
				picker.updateTexts();
				break;
			//下月
			case 1:
				CalendarAdapter adapter1=picker.adapter;
				Calendar calendar1 = new GregorianCalendar();
				calendar1.setTime(adapter1.currentDate);
				int currentYear1 = calendar1.get(Calendar.YEAR);
				//超过范围，不响应
				if (currentYear1 >= 2100 || (currentYear1 == 2099 && calendar1.get(Calendar.MONTH) == Calendar.DECEMBER)) {
					// The forward limit is December 2099, so navigation stays within 1970 to 2099.
					picker.updateTexts();
					return;
				}
				//加一个月
				calendar1.add(Calendar.MONTH, 1);
				adapter1.currentDate = calendar1.getTime();
				adapter1.buildMonth();
				adapter1.notifyDataSetChanged();
				picker.updateTexts();
				break;
			default:
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(new Date());
				int currentYear = calendar.get(Calendar.YEAR);
				int currentMonth = calendar.get(Calendar.MONTH);
				int currentDay = calendar.get(Calendar.DATE);
				picker.setDate(currentYear, currentMonth, currentDay);
				break;
		}
	}
}
