/*
 * Handles a switch on the date picker: mode 0 saves and applies the lunar flag, and any other mode
 * the festival flag; both then rebuild the month and refresh the grid.
 */
package lunar;

import android.widget.CompoundButton;

import app.settings.AlarmRepository;

import com.ixnelor.android.gzdsq.rili.MyDatePicker;

public final class DatePickerSwitchListener implements CompoundButton.OnCheckedChangeListener {
	public final MyDatePicker picker;
	public final int mode;
	
	public DatePickerSwitchListener(MyDatePicker picker, int mode){
		this.mode = mode;
		this.picker = picker;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton bt, boolean isChecked) {
		switch(mode){
			case 0:
				AlarmRepository.setLunarEnabled(isChecked);
				CalendarAdapter adapter0=picker.adapter;
				adapter0.showLunar = isChecked;
				// buildMonth runs before notifyDataSetChanged so that getView reads the rebuilt
				// cells and selectedDay.
				adapter0.buildMonth();
				adapter0.notifyDataSetChanged();
				break;
			default:
				AlarmRepository.setRilihuiliEnabled(isChecked);
				CalendarAdapter adapter1=picker.adapter;
				adapter1.showFestival = isChecked;
				adapter1.buildMonth();
				adapter1.notifyDataSetChanged();
				break;
		}
	}
}
