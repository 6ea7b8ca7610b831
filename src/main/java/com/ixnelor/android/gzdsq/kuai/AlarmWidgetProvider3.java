/*
 * Widget variant with its own layout and a "3" action suffix. It shows the lunar date label and
 * upcoming festival text, and its button plays the primary alarm. refreshWidget reads the current
 * time once, fills both texts and colours the lunar, festival and date views from primaryHolder.
 * It then points the button at a broadcast that returns to onReceive here, which vibrates and
 * plays the alarm.
 */
package com.ixnelor.android.gzdsq.kuai;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.widget.RemoteViews;

import com.ixnelor.android.gzdsq.CustomApplication.JingyinType;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import app.listeners.AlarmApplication;

import app.settings.AlarmRepository;

public class AlarmWidgetProvider3 extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        refreshWidget(context);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    public static void refreshWidget(Context context) {
        ComponentName widget = new ComponentName(context, AlarmWidgetProvider3.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // An empty id array means nothing is placed, so the method returns without touching the
        // manager again.
        int[] ids = manager.getAppWidgetIds(widget);
        if (ids.length == 0) {
            return;
        }
        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.alarm_widget3);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        // Both strings come from the current locale's country handler, with "," between the label
        // parts.
        String lunarString = MyLanguageModel.getLocalLanguage().getCountryAdmin().dateLabel(context, calendar, ",");
        String holidayString = MyLanguageModel.getLocalLanguage().getCountryAdmin().upcomingText(calendar.getTime());
        updateViews.setTextViewText(R.id.nonglihuilitextView, lunarString);
        updateViews.setTextViewText(R.id.jieritextView, holidayString);
        // The button is made visible on each refresh, whatever its state in the layout.
        updateViews.setViewVisibility(R.id.shitingbutton, View.VISIBLE);
        
        updateViews.setTextColor(R.id.nonglihuilitextView, AlarmRepository.primaryHolder.textColor);
        updateViews.setTextColor(R.id.jieritextView, AlarmRepository.primaryHolder.textColor);
        //style -> color
        updateViews.setTextColor(R.id.dateview, AlarmRepository.primaryHolder.textColor);
        int viewId = R.id.shitingbutton;
        Intent intent = new Intent();
        intent.setClass(context, AlarmWidgetProvider3.class);
        // The action must match the one onReceive tests; the "3" keeps it apart from the other
        // providers' actions.
        intent.setAction("com.ixnelor.gzdsq.dianjibaoshi3");
        // The "id:" data with the view id makes the intent distinct under filterEquals, so request
        // code 0 can be shared.
        intent.setData(Uri.parse("id:"+viewId));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        updateViews.setOnClickPendingIntent(viewId, pendingIntent);
        // updateAppWidget with the ComponentName replaces the views of every placed instance at
        // once.
        manager.updateAppWidget(widget, updateViews);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.ixnelor.gzdsq.dianjibaoshi3")) {
            Vibrator vibrator  = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);  
            vibrator.vibrate(200);
            AlarmApplication.instance.playAlarm(context, AlarmRepository.primaryHolder, JingyinType.NORMAL);
        }
        // The superclass still routes update broadcasts to onUpdate.
        super.onReceive(context, intent);
    }
}
