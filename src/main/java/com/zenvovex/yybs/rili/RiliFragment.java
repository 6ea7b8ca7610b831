/*
 * Shows one calendar month as a grid of day cells and keeps the two shared labels in step with the
 * selected day. The constructor takes the month's date and builds a CalendarAdapter, but the grid,
 * `init()` and the click listeners are only wired in `onActivityCreated`. A tap marks a cell
 * selected and writes that day's detail and holiday status into `dateText` and `holidayText`. A
 * long press does the same, then opens RiliTimeActivity for that date. RiliPagerAdapter calls
 * `reset` or `refresh` on whichever page becomes current.
 */
package com.zenvovex.yybs.rili;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.R;

import java.util.Date;
import java.util.GregorianCalendar;

public class RiliFragment extends Fragment {
	
	/**
	 * Public because RiliPagerAdapter reads the selected day and key through it; it exists before
	 * any view, so it can be queried for pages never shown.
	 */
	public CalendarAdapter adapter;
	private GridView gridView;
	/**
	 * RiliPagerAdapter passes midnight on the first of the month; `onActivityCreated` compares it
	 * with `equals` to find the visible page.
	 */
	public Date date;					// 本月时间
	
	private Activity activity;
	/**
	 * Both labels are shared by every month page, so whichever page writes last decides what they
	 * show.
	 */
	private TextView dateText;
	private TextView holidayText;
	private RiliPagerAdapter pagerAdapter;
	
	public RiliFragment(Activity activity,
			RiliPagerAdapter pagerAdapter, Date date, TextView dateText,
			TextView holidayText) {
		super();
		this.activity = activity;
		this.pagerAdapter = pagerAdapter;
		this.date = date;
		this.dateText = dateText;
		this.holidayText = holidayText;
		adapter = new CalendarAdapter(this.activity, this.date);
	}
	
	private class DayClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			DayViewHolder vh = (DayViewHolder) view.getTag();
			selectDay(vh);
		}
	}
	
	/**
	 * Reselecting the same holder does nothing, and cells with day 0 cannot be selected.
	 */
	private void selectDay(DayViewHolder vh) {
		if (adapter.selectedHolder != vh) {
			if (vh.day == 0) {
				return;
			}
			vh.selectedMark.setVisibility(View.VISIBLE);
			// 取消之前选中的日期选中标记
			if (adapter.selectedHolder != null) {
				adapter.selectedHolder.selectedMark.setVisibility(View.INVISIBLE);
			}
			adapter.selectedHolder = vh;
			// The static copy is shared by every page; RiliPagerAdapter clears it to 0 when it
			// builds the pages.
			DayViewHolder.selectedDay = adapter.selectedDay = vh.day;
			updateDayInfo(vh.dateKey);
			// 刷新
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * A key with no entry in `dayInfoMap` leaves both labels as they were; otherwise the detail
	 * text is converted unless `keepOriginalText` is set.
	 */
	private void updateDayInfo(String key) {
		CalendarDate dayInfo = adapter.dayInfoMap.get(key);
		if (dayInfo != null) {
			String nongli = dayInfo.detailText;
			if (!CustomApplication.keepOriginalText) {
				nongli = CustomApplication.convertText(getActivity(), nongli);
			}
			dateText.setText(nongli);
			if (dayInfo.isHoliday) {
				holidayText.setText(getResources().getString(R.string.holiday));
			}
			else {
				holidayText.setText(getResources().getString(R.string.no_holiday));
			}
		}
	}
	
	public void reset() {
		adapter.resetSelection();
		adapter.notifyDataSetChanged();
		String key = adapter.getSelectedKey();
		updateDayInfo(key);
	}
	
	public void refresh() {
		// Reloads around the current selection's key, so the same day stays selected after data
		// changes.
		adapter.reload(adapter.getSelectedKey());
		adapter.notifyDataSetChanged();
		String key = adapter.getSelectedKey();
		updateDayInfo(key);
	}
	
	@Override  
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		gridView = (GridView) getView().findViewById(R.id.triaj_calendar_gridview);
		adapter.init();
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new DayClickListener());
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				DayViewHolder vh = (DayViewHolder) view.getTag();
				selectDay(vh);
				
				// `selectDay` has already ignored a day-0 cell; this return also stops the
				// activity launch, since no date can be built from it.
				if (vh.day == 0) {
					return true;
				}

				// Example: `date` is midnight 1 March 2014 and `vh.day` is 15, giving 15 March
				// 2014, which `formatDate` turns into the folder name sent as "dirname".
				GregorianCalendar calendar = new GregorianCalendar();
				calendar.setTime(date);
				calendar.set(GregorianCalendar.DAY_OF_MONTH, vh.day);
				
				Intent intent = new Intent(activity, RiliTimeActivity.class);
				intent.putExtra("dirname", AddRiliTimeActivity.formatDate(calendar.getTime()));
				intent.putExtra("yangli", vh.dayInfo.yangli);
				intent.putExtra("nongli", vh.dayInfo.nongli);
				// Started from the host activity, so the result with code 12345 goes to that
				// activity, not to this fragment.
				activity.startActivityForResult(intent, 12345);
				
				return true;
			}
		});
		adapter.notifyDataSetChanged();
		
		// The pager also creates neighbouring pages; only the page at the pager's current item may
		// overwrite the shared labels.
		if (pagerAdapter.currentDate().equals(date)) {
			String key = adapter.getSelectedKey();
			updateDayInfo(key);
		}
	}
	
	@Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container,   
                             Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.triaj_rili_fragment, container, false);
		return view;
	}
}
