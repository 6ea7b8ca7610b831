/*
 * The tap path and the drawing path share only the "com.ixnelor.gzdsq.dianjibaoshi4" action
 * string. onUpdate sets that action on the PendingIntent, and onReceive compares against it. The
 * texts come from the locale's country handler at the time of each update, with colours from
 * AlarmRepository.primaryHolder.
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
import android.widget.RemoteViews;

import com.ixnelor.android.gzdsq.CustomApplication.JingyinType;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import app.listeners.AlarmApplication;

import app.settings.AlarmRepository;

/**
 * Widget with lunar and festival text; a tap anywhere on it plays the primary alarm. It is
 * refreshed only through onUpdate and has no static refresh method.
 */
public class AlarmWidgetProvider4 extends AppWidgetProvider {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action skips to the superclass, which is how update broadcasts reach onUpdate
        // below.
        if (intent.getAction().equals("com.ixnelor.gzdsq.dianjibaoshi4")) {
            Vibrator vibrator  = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);  
            vibrator.vibrate(200);
            AlarmApplication.instance.playAlarm(context, AlarmRepository.primaryHolder, JingyinType.NORMAL);
        }
        super.onReceive(context, intent);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ComponentName widget = new ComponentName(context, AlarmWidgetProvider4.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(widget);
        // With no placed instances, only super.onUpdate runs.
        if (ids.length != 0) {
            RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.alarm_widget4);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(new Date());
            // The time is read once, so the lunar and festival texts match the same moment.
            String lunarString = MyLanguageModel.getLocalLanguage().getCountryAdmin().dateLabel(context, calendar, ",");
            String holidayString = MyLanguageModel.getLocalLanguage().getCountryAdmin().upcomingText(calendar.getTime());
            updateViews.setTextViewText(R.id.nonglihuilitextView, lunarString);
            updateViews.setTextViewText(R.id.jieritextView, holidayString);
            
            updateViews.setTextColor(R.id.nonglihuilitextView, AlarmRepository.primaryHolder.textColor);
            updateViews.setTextColor(R.id.jieritextView, AlarmRepository.primaryHolder.textColor);
            //style -> color
            updateViews.setTextColor(R.id.dateview, AlarmRepository.primaryHolder.textColor);
            // The root view is the click target, so a tap anywhere on the widget sends the
            // broadcast.
            int viewId = R.id.rootview;
            Intent intent = new Intent();
            intent.setClass(context, AlarmWidgetProvider4.class);
            intent.setAction("com.ixnelor.gzdsq.dianjibaoshi4");
            // The view id in the data keeps this PendingIntent distinct from ones built for other
            // views under filterEquals.
            intent.setData(Uri.parse("id:"+viewId));
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            updateViews.setOnClickPendingIntent(viewId, pendingIntent);
            manager.updateAppWidget(widget, updateViews);
        }
        // Called in both branches, whether or not any widget was updated.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
