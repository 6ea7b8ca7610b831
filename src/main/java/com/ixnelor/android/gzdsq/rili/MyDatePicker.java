/*
 * Calendar month grid used to pick a date for yearly holidays. init inflates the layout and builds
 * a CalendarAdapter for today's month, with lunar and festival display taken from stored settings.
 * It wires the checkboxes, month arrows, today button and grid taps to listener objects that
 * receive this view. setDate rebuilds the adapter around a given date, and updateTexts refreshes
 * the labels from the adapter's selectedDay, which the three getters also read.
 */
package com.ixnelor.android.gzdsq.rili;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import app.settings.DatePickerHost;
import app.settings.ItemClickListener;
import app.settings.AlarmRepository;

import lunar.DatePickerSwitchListener;
import lunar.MonthNavListener;
import lunar.CalendarAdapter;
import lunar.HolidayCalendar;
import lunar.HolidayRule;

import tasks.DelayedStartTask;

import app.storage.PressFadeListener;

public class MyDatePicker extends RelativeLayout {

    public CheckBox nongliBox;
    public CheckBox huiliBox;

    public View toolView;
    public TextView dateText;
    public TextView jieriText;
    public TextView yueText;
    public View root;
    public CalendarAdapter adapter;
    public GridView grid;


    public MyDatePicker(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context){
        // In the layout editor nothing is inflated and every field stays null.
        if(isInEditMode())return;
        root=LayoutInflater.from(context).inflate(R.layout.view_rili,null);
        addView(root,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        grid =(GridView)root.findViewById(R.id.gridview);
        toolView =root.findViewById(R.id.toolview);

        dateText=(TextView)root.findViewById(R.id.nhdatetext);
        jieriText=(TextView)root.findViewById(R.id.jieritext);
        yueText=(TextView) root.findViewById(R.id.yueview);
        nongliBox=(CheckBox)root.findViewById(R.id.nongliboxview);
        huiliBox=(CheckBox)root.findViewById(R.id.huiliboxview);
        nongliBox.setChecked(AlarmRepository.lunarEnabled);
        huiliBox.setChecked(AlarmRepository.rilihuiliEnabled);

        nongliBox.setOnCheckedChangeListener(new DatePickerSwitchListener(this,0));
        huiliBox.setOnCheckedChangeListener(new DatePickerSwitchListener(this,1));

        yueText.setOnClickListener(new DatePickerHost(this,context,1));
        yueText.setOnTouchListener(new PressFadeListener(yueText));


        CalendarAdapter adapter=new CalendarAdapter();
        adapter.days=new ArrayList<>();
        adapter.highlightColor=Color.parseColor("#00ff00");
        adapter.showLunar=true;
        adapter.showFestival=false;
        adapter.context=context;


        // These stored settings decide the adapter's display and match the checkboxes' initial
        // state set above.
        adapter.showLunar=AlarmRepository.lunarEnabled;
        adapter.showFestival=AlarmRepository.rilihuiliEnabled;
        final Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        adapter.selectedYear=calendar.get(Calendar.YEAR);
        adapter.selectedMonth =calendar.get(Calendar.MONTH);
        adapter.selectedDayOfMonth=calendar.get(Calendar.DAY_OF_MONTH);
        Calendar cal = new GregorianCalendar();
        cal.setTime(new Date());
        // The three-argument set keeps the current time of day; the month is zero-based, as
        // Calendar.MONTH returns it.
        cal.set(adapter.selectedYear,adapter.selectedMonth,adapter.selectedDayOfMonth);

        adapter.currentDate=cal.getTime();
        adapter.buildMonth();


        this.adapter=adapter;
        grid.setAdapter(adapter);

        root.findViewById(R.id.zuoview).setOnClickListener(new MonthNavListener(this,0));
        root.findViewById(R.id.zuoview).setOnTouchListener(new PressFadeListener(root.findViewById(R.id.zuoview)));
        root.findViewById(R.id.youview).setOnClickListener(new MonthNavListener(this,1));
        root.findViewById(R.id.youview).setOnTouchListener(new PressFadeListener(root.findViewById(R.id.youview)));
        grid.setOnItemClickListener(new ItemClickListener(this,2));
        View todayButton = root.findViewById(R.id.todaybutton);
        todayButton.setOnClickListener(new MonthNavListener(this,2));
        todayButton.setOnTouchListener(new PressFadeListener(todayButton));


        updateTexts();

        // Posting runs the task on the UI thread after init returns, once the grid is attached.
        grid.post(new DelayedStartTask(this,10));


    }





    public MyDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public MyDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        init(context);
    }

    /**
     * month is zero-based: AddJieriActivity passes its stored month minus one. The adapter is
     * rebuilt around the new date and the labels are refreshed from its selected day.
     */
    public final void setDate(int year,int month,int day){
        CalendarAdapter adapter=this.adapter;
        Calendar cal = new GregorianCalendar();
        cal.setTime(new Date());
        cal.set(year,month,day);
        adapter.currentDate=cal.getTime();
        adapter.buildMonth();
        this.adapter.notifyDataSetChanged();

        updateTexts();
    }

    public final void updateTexts(){
        //更新日期和节日
        HolidayRule hr = adapter.selectedDay;
        // With no selected day the labels keep their previous text.
        if(hr==null)return;

        Calendar calendar=new GregorianCalendar();
        calendar.setTime(hr.date);
        HolidayCalendar hc = MyLanguageModel.getLocalLanguage().getCountryAdmin();

        String s = hc.dateLabel(getContext(),calendar,",");

        dateText.setText(s);


        s="";
        // Holiday names are joined with "、" and the trailing separator is cut; names A and B give
        // "A、B", and no names give an empty label.
        for(String s2:hc.holidayNames(hr.date,false))
        {
            s+=s2+"、";
        }
        if(s.endsWith("、"))s=s.substring(0,s.length()-1);
        jieriText.setText(s);

        // The label joins the rule's day field with its lunar field plus one, the same fields
        // getYear and getMonth return.
        yueText.setText(hr.day+"-"+String.valueOf(hr.lunar+1));
    }

    /**
     * The three getters read the selected HolidayRule's month, lunar and day fields as day of
     * month, zero-based month and year. They assume selectedDay is non-null, unlike updateTexts.
     */
    public int getDayOfMonth() {
        return adapter.selectedDay.month;
    }

    public int getMonth() {
        return adapter.selectedDay.lunar;
    }

    public int getYear() {
        return adapter.selectedDay.day;
    }
}
