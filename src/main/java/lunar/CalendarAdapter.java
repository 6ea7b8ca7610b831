/*
 * Fills a fixed 42-cell month grid, six rows of seven starting on Sunday, from currentDate and
 * draws each cell. buildMonth rebuilds days with null padding around one HolidayRule per day and
 * picks selectedDay. getView binds each cell, and styleCell resets and reapplies the selected and
 * today styles. buildMonth must run before the grid draws, because getCount always reports 42 and
 * getView reads selectedDay. Callers change currentDate or the show flags, call buildMonth, then
 * notifyDataSetChanged.
 */
package lunar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.alarm.util.AppUtils;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class CalendarAdapter extends BaseAdapter {
	public ArrayList days;
	public Context context;
	public LayoutInflater inflater;
	public Date currentDate;
	/**
	 * After buildMonth this is the cell whose day of month matches currentDate; after that it is
	 * the cell getView last highlighted. It is null until buildMonth runs.
	 */
	public HolidayRule selectedDay;
	public DayViewHolder selectedHolder;
	//界面选中色
	public int highlightColor;
	//是否显示阴历
	public boolean showLunar;
	public boolean showFestival;
	//保存的选中日期：年、月、日
	public int selectedYear;
	/**
	 * With selectedYear and selectedDayOfMonth, this is compared in getView against each cell's
	 * day, lunar and month fields, so it must be 0-based like Calendar.MONTH.
	 */
	public int selectedMonth;
	public int selectedDayOfMonth;

	public final void buildMonth() {
		ArrayList<HolidayRule> list=this.days;
        //判断每月1号是星期几
        list.clear();
        //日历对象
        GregorianCalendar calendar=new GregorianCalendar();
		calendar.setTime(currentDate);
        //设置为1号放便获取offset值
        calendar.set(Calendar.DATE, 1);
	    int firstday=calendar.get(Calendar.DAY_OF_WEEK) ;
        //本月空位
	    int offset=0;
	   	// DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so offset is that value minus one: a
	   	// month starting on a Wednesday gets 3 blank cells.
	   	switch(firstday){
			case Calendar.SUNDAY:
				offset=0;
				break;
			case Calendar.MONDAY:
				offset=1;
				break;
			case Calendar.TUESDAY:
				offset=2;
				break;
			case Calendar.WEDNESDAY:
				offset=3;
				break;
			case Calendar.THURSDAY:
				offset=4;
				break;
			case Calendar.FRIDAY:
				offset=5;
				break;
			case Calendar.SATURDAY:
				offset=6;
				break;
	    }
        //添加占位元素
        calendar.setTime(currentDate);
        //本月最大天数
        int maxDayOfMonth =calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        //当前天
        int currentDay=calendar.get(Calendar.DAY_OF_MONTH);
        // Leading nulls put day 1 under its weekday column. With at most 6 blanks and 31 days the
        // list reaches at most 37, within the 42 cells.
        for (int i =0;i<offset;i++) {
            //第一行起始位移
            list.add(null);
        }
        for (int i=0;i<maxDayOfMonth;i++) {
            //天
			int currentDayOfMonth=i + 1;
            //设置日
            calendar.set(Calendar.DAY_OF_MONTH, currentDayOfMonth);
            //读取天数值并创建对象
            HolidayRule cnday=new HolidayRule();
			// HolidayRule fields are filled against their names: day holds the year, lunar the
			// 0-based month, month the day of month, and startMonth and startYear the
			// HijriCalendar month and day. getView and styleCell read them with this same mapping.
			cnday.text="";
            //阳历日期
            cnday.title=String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            //节日列表
			HolidayCalendar admin = MyLanguageModel.getLocalLanguage().getCountryAdmin();
            // Only the first holiday name is shown, and it marks the cell as a festival. With no
            // name, the lunar month text is used and isFestival is false, which styleCell reads to
            // choose blue or gray.
            String[] holidayNames = admin.holidayNames(calendar.getTime(), true);
            if(holidayNames.length != 0){
                cnday.kind = new DayLabel(holidayNames[0], true);
            }else{
                cnday.kind = new DayLabel(admin.lunarMonthText(calendar), false);
            }
			//年份
            cnday.day = calendar.get(Calendar.YEAR);
            //月份
            cnday.lunar = calendar.get(Calendar.MONTH);
			HijriCalendar hir=new HijriCalendar(calendar);
			//伊历月份
			cnday.startMonth=hir.month;
            //伊历日
            cnday.startYear = hir.day;
			//阳历日
			cnday.month = calendar.get(Calendar.DAY_OF_MONTH);
            
            cnday.date = calendar.getTime();
            //日期描述
			cnday.text = MyLanguageModel.getLocalLanguage().getCountryAdmin().dayDescription(this.context, calendar);
            //判断是否是当前日期所在的日
            if (currentDayOfMonth == currentDay) {
                // getView later highlights the cell whose day of month equals this one's.
                selectedDay =cnday;
            }
            list.add(cnday);
        }
        // Trailing nulls fill out the 42 cells: a 30-day month starting on a Friday has 5 + 30 =
        // 35 entries and gets 7 more.
        final int size2=list.size();
        //初始化占位
        for (int i=0;i<42 - size2;i++) {
            list.add(null);
        }
	}
	
	@Override
	public final int getCount() {
		return 42;
	}
	@Override
	public final Object getItem(int position) {
		return days.get(position);
	}
	@Override
	public final long getItemId(int position) {
		return position;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View root;
		DayViewHolder holder;
		//初始化视图
        if (convertView == null) {
			//初始化布局
			if(this.inflater==null){
            	//初始化对象
            	inflater = LayoutInflater.from(context);
			}
			//创建视图集
			holder = new DayViewHolder();
			root = inflater.inflate(R.layout.item_rili_grid, null);
            //高亮
            holder.highlightView = root.findViewById(R.id.rootview);
	    	//今天背景
        	holder.dotView = root.findViewById(R.id.rootview2);
			//阳历
            holder.dayText = (TextView) root.findViewById(R.id.yanglitext);
            //休/班
            holder.lunarText = (TextView) root.findViewById(R.id.xiutext);
			//伊历
			holder.holidayText = (TextView) root.findViewById(R.id.huiliview);
            //阴历
            holder.tagText = (TextView) root.findViewById(R.id.nonglitext);
			//创建完成之后保存
			root.setTag(holder);
        } else {
			//获取缓存
			root=convertView;
			holder = (DayViewHolder) root.getTag();
		}
        // Recycled views keep earlier colors and backgrounds, so the cell is reset to the
        // unselected style before any text is set.
        final HolidayRule day = (HolidayRule)this.days.get(position);
        //保留数值，下面高亮需要此值（复用）
        holder.entry = day;
        //默认背景
        this.styleCell(holder, false);
        //设置数据
        if (day == null) {
            //为空，占位文字
            holder.dayText.setText("");
            holder.tagText.setText("");
			holder.lunarText.setText("");
			holder.holidayText.setText("");
			//不显示
			holder.lunarText.setVisibility(View.INVISIBLE);
			holder.holidayText.setVisibility(View.INVISIBLE);
			// Padding cells are hidden from accessibility services. Real days set AUTO again
			// below, because a recycled view may have been padding before.
			root.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
			//休/班标记
			String holidayName=AppUtils.getHolidayName(day.date);
			// Only the rest label uses highlightColor; the work label and any other text,
			// including an empty one, are red.
			if(holidayName.equals(AppUtils.restLabel)){
				//休息日使用界面选中色
				holder.lunarText.setTextColor(this.highlightColor);
			} else if(holidayName.equals(AppUtils.workLabel)){
				//上班日设置为红色
				holder.lunarText.setTextColor(Color.RED);
			} else{
				holder.lunarText.setTextColor(Color.RED);
			}
			//显示结果
			holder.lunarText.setVisibility(View.VISIBLE);
			holder.holidayText.setVisibility(View.INVISIBLE);
			holder.tagText.setVisibility(View.INVISIBLE);
			holder.lunarText.setText(holidayName);
			holder.holidayText.setText(holidayName);
			// nonli holds the HijriCalendar text. On its day 1 it shows the month, as month-day
			// such as 9-1 when lunar display is off; on other days it shows the day number. color2
			// highlights that first day.
			String nonli;
			//伊历初一
			if(day.startYear == 1){
				//未显示阴历时显示月-日
				if(!showLunar){
					nonli = String.valueOf(day.startMonth) + "-" + String.valueOf(day.startYear);
				}else{
					nonli = String.valueOf(day.startMonth);
				}
			}else{
				nonli = String.valueOf(day.startYear);
			}
			int color2;
			if(day.startYear == 1){
				color2 = highlightColor;
			}else{
				color2 = Color.DKGRAY;
			}
			// There are four modes. With both flags, holidayText shows nonli and tagText the
			// festival or lunar text, and lunarText is hidden when there is no rest/work label.
			// With lunar only, tagText alone is added. With the festival flag only, tagText shows
			// nonli in color2. With neither, only the rest/work text shows.
			if(showFestival && showLunar){
				holder.holidayText.setVisibility(View.VISIBLE);
				holder.tagText.setVisibility(View.VISIBLE);
				//显示伊历
				holder.holidayText.setText(nonli);
				if(holidayName.isEmpty()){
					holder.lunarText.setVisibility(View.INVISIBLE);
					holder.lunarText.setText(nonli);
				}
				//显示节日或阴历
				holder.tagText.setText(day.kind.text);
			}else if(showLunar){
				holder.tagText.setVisibility(View.VISIBLE);
				//显示节日或阴历
				holder.tagText.setText(day.kind.text);
			}else if(showFestival){
				//显示伊历
				holder.tagText.setVisibility(View.VISIBLE);
				holder.tagText.setText(nonli);
				holder.tagText.setTextColor(color2);
			}
			//显示阳历
			holder.dayText.setText(day.title);
			//保持选中
			HolidayRule tt=holder.entry;
			// Only the day of month is compared with selectedDay, which works because every cell
			// in days belongs to one month. The match is styled as selected and becomes the new
			// selectedDay and selectedHolder. Because styleCell resets the tagText and holidayText
			// colors, that cell loses a color2 set above.
			if (tt.day == this.selectedYear && tt.lunar == this.selectedMonth && tt.month == this.selectedDayOfMonth) {
				//保存的选中日期使用默认样式
				this.styleCell(holder, false);
			}
			//如果是最新加上的选中
			if (this.selectedDay.month == holder.entry.month) {
				//此为选中的日期-加载高亮
				this.styleCell(holder, true);
				//保存最新选中的日期
				this.selectedDay = holder.entry;
				//保存最新选中的容器
				this.selectedHolder = holder;
			}
			root.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
			root.setContentDescription(day.text);
		}
		return root;
	}
	
	public final void styleCell(DayViewHolder viewHolder, boolean selected){
		//默认清除设置样式
	   	viewHolder.dotView.setBackground(null);
        viewHolder.highlightView.setBackground(null);
        if (selected){
            //设置为选中模式
			viewHolder.highlightView.setBackgroundResource(R.drawable.blue_quan);
        }
		HolidayRule hr=viewHolder.entry;
	    viewHolder.dayText.setTextColor(Color.BLACK);
        viewHolder.tagText.setTextColor(Color.DKGRAY);
        viewHolder.holidayText.setTextColor(Color.DKGRAY);
		if(hr==null){
			return;
		}
            //伊历初一
			if(hr.startYear == 1){
				viewHolder.holidayText.setTextColor(this.highlightColor);
			}
            if(hr.kind.isFestival){
                //此为节日
                //设置为节日模式
                viewHolder.tagText.setTextColor(Color.BLUE);
            }else{
                //设置为正常模式
                viewHolder.tagText.setTextColor(Color.DKGRAY);
            }
            Calendar calendar=new GregorianCalendar();
            calendar.setTime(new Date());
            // Today is found by comparing the real current date with the cell's day, lunar and
            // month fields. Its white text overrides the festival blue, but holidayText keeps
            // highlightColor on HijriCalendar day 1.
            if (calendar.get(Calendar.YEAR) == hr.day && calendar.get(Calendar.MONTH) == hr.lunar && calendar.get(Calendar.DAY_OF_MONTH) == hr.month) {
                //今天-加载背景
                viewHolder.dotView.setBackgroundResource(R.drawable.round_rilibg);
                //默认字体白色显示
                viewHolder.dayText.setTextColor(Color.WHITE);
                viewHolder.tagText.setTextColor(Color.WHITE);
                if(hr.startYear != 1){
                    viewHolder.holidayText.setTextColor(Color.WHITE);
                }
            }
	}
}
