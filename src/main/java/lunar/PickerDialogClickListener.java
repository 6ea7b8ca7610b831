/*
 * Click handler for the year-month picker dialog. Action 0 closes the dialog, reads the chosen
 * year and 1-based month, and moves the calendar adapter to that month. Any other action only
 * closes the dialog.
 */
package lunar;

import android.view.View;
import android.widget.NumberPicker;

import app.settings.DatePickerHost;
import app.settings.PickerDialog;

import com.ixnelor.android.gzdsq.rili.MyDatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class PickerDialogClickListener implements View.OnClickListener {
	public final int action;
	public final PickerDialog dialog;
	
	public PickerDialogClickListener(PickerDialog dialog, int action){
		this.action = action;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		switch(this.action){
			//年月选择器对话框
			case 0:
				dialog.cancel();
				//获取选择的年份
				final int currentYear = ((NumberPicker)dialog.contentView).getValue();
				//得到月份值
				final int currentMonth = ((NumberPicker)dialog.picker).getValue();
				// dialog.clickListener must be a DatePickerHost whose picker is a MyDatePicker, or
				// these casts throw.
				DatePickerHost host=(DatePickerHost)dialog.clickListener;
				CalendarAdapter adapter=((MyDatePicker)host.picker).adapter;
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(adapter.currentDate);
				// The picker month is 1-based, while Calendar.MONTH is 0-based. add clamps the day
				// as the month arrows do, so 31 January moved to month 2 gives 28 February.
				calendar.add(Calendar.MONTH, (currentYear - calendar.get(Calendar.YEAR)) * 12 + currentMonth - 1 - calendar.get(Calendar.MONTH));
				adapter.currentDate = calendar.getTime();
				adapter.buildMonth();
				adapter.notifyDataSetChanged();
				((MyDatePicker)host.picker).updateTexts();
				break;
			default:
				this.dialog.cancel();
				break;
		}
	}
}
