/*
 * Builds a fixed list of 276 month pages, one RiliFragment per month from January 2014 through
 * December 2036 (23 years × 12). Page index and month map one to one as `(year - 2014) * 12 +
 * month`. The navigation methods move the ViewPager, then call `reset` on the fragment at the new
 * current item. The `current…` accessors read that same fragment.
 */
package com.zenvovex.yybs.rili;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class RiliPagerAdapter extends FragmentPagerAdapter {
	
	private List<RiliFragment> fragments = new ArrayList<RiliFragment>();
	private ViewPager viewPager;
	
	public RiliPagerAdapter(Activity activity, FragmentManager fm, ViewPager viewPager, TextView dateText, TextView holidayText) {
		super(fm);
		this.viewPager = viewPager;
		GregorianCalendar calendar = new GregorianCalendar();
		// Starting from the epoch and zeroing milliseconds makes each page's Date exactly midnight
		// on the 1st, so pages can be matched with `equals`.
		calendar.setTime(new Date(0));
		
		int year = 2014;
		int month = GregorianCalendar.JANUARY;
		calendar.set(year, month, 1, 0, 0, 0);
		calendar.set(GregorianCalendar.MILLISECOND, 0);
		
		// Steps back to December 2013 so the first `add` in the loop lands on January 2014.
		calendar.add(GregorianCalendar.MONTH, -1);
		
		for (int y=2014; y<=2036; y++) {
			for (int i=0; i<12; i++) {
				calendar.add(GregorianCalendar.MONTH, 1);
				fragments.add(new RiliFragment(activity, this, calendar.getTime(), dateText, holidayText));
			}
		}
		// Clears the day-selection state that all month pages share through the static field.
		DayViewHolder.selectedDay = 0;
	}
	
	public CalendarDate currentDayInfo() {
		return fragments.get(viewPager.getCurrentItem()).adapter.getSelectedDayInfo();
	}
	
	public String currentDateKey() {
		return fragments.get(viewPager.getCurrentItem()).adapter.getSelectedKey();
	}
	
	public Date currentDate() {
		return fragments.get(viewPager.getCurrentItem()).date;
	}
	
	/**
	 * Example: any date in March 2015 gives (2015 - 2014) * 12 + 2 = 14; no range check is done
	 * here.
	 */
	public int positionOf(Date date) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		int position = (calendar.get(GregorianCalendar.YEAR) - 2014) * 12 + calendar.get(GregorianCalendar.MONTH);
		return position;
	}
	
	/** 跳转前一个月 */
	public Date prevMonth() {
		// On the first page the pager stays put, but the page is still reset and its date
		// returned.
		if (viewPager.getCurrentItem() > 0) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
		}
		// Reads the current item again after the move, so this is the page actually shown.
		RiliFragment fragment = fragments.get(viewPager.getCurrentItem());
		fragment.reset ();
		return fragment.date;
	}
	
	/** 跳转指定月份 */
	public void selectPosition(int position) {
		viewPager.setCurrentItem(position);
		RiliFragment fragment = fragments.get(viewPager.getCurrentItem());
		fragment.reset ();
	}
	
	/** 跳转指定月份 */
	public void selectDate(Date date) {
		viewPager.setCurrentItem(positionOf(date));
		RiliFragment fragment = fragments.get(viewPager.getCurrentItem());
		fragment.reset ();
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	/** 跳转后一个月 */
	public Date nextMonth() {
		// On the last page (index 275) the pager stays put and that page is reset.
		if (viewPager.getCurrentItem() < fragments.size() - 1) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		}
		RiliFragment fragment = fragments.get(viewPager.getCurrentItem());
		fragment.reset ();
		return fragment.date;
	}
	
	public void refreshCurrent() {
		fragments.get(viewPager.getCurrentItem()).refresh();
	}
}
