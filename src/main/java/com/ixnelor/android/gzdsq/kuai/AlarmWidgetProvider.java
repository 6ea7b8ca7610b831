/*
 * Home-screen widget that shows the lunar date label and upcoming festival text in
 * AlarmRepository.primaryHolder's text colour, with a button that plays the primary alarm.
 * refreshWidget builds the RemoteViews and attaches a broadcast PendingIntent aimed back at this
 * provider. onReceive checks for that action, vibrates and plays the alarm, then passes every
 * intent to the superclass so update broadcasts still reach onUpdate. refreshWidget is public and
 * static, so it can be called outside a system update.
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

public class AlarmWidgetProvider extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        refreshWidget(context);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Returns before building anything when no instance of this widget is placed. Otherwise
     * updateAppWidget with the ComponentName pushes the same views to every instance.
     */
    public static void refreshWidget(Context context) {
        ComponentName widget = new ComponentName(context, AlarmWidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(widget);
        if (ids.length == 0) {
            return;
        }
        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.alarm_widget);
        // The texts reflect the moment of this refresh and stay fixed until the next one.
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        // The "," separator keeps the label on one line here, unlike the "\n" used on the
        // full-screen clock.
        String lunarString = MyLanguageModel.getLocalLanguage().getCountryAdmin().dateLabel(context, calendar, ",");
        String holidayString = MyLanguageModel.getLocalLanguage().getCountryAdmin().upcomingText(calendar.getTime());
        updateViews.setTextViewText(R.id.nonglihuilitextView, lunarString);
        updateViews.setTextViewText(R.id.jieritextView, holidayString);
        updateViews.setViewVisibility(R.id.shitingbutton, View.VISIBLE);
        
        updateViews.setTextColor(R.id.nonglihuilitextView, AlarmRepository.primaryHolder.textColor);
        updateViews.setTextColor(R.id.jieritextView, AlarmRepository.primaryHolder.textColor);
        //style -> color
        updateViews.setTextColor(R.id.dateview, AlarmRepository.primaryHolder.textColor);
        updateViews.setTextColor(R.id.timeview, AlarmRepository.primaryHolder.textColor);
        
        int viewId = R.id.shitingbutton;
        Intent intent = new Intent();
        intent.setClass(context, AlarmWidgetProvider.class);
        // The action must equal the string tested in onReceive exactly; any other action, such as
        // the system update broadcast, skips the vibrate-and-play branch.
        intent.setAction("com.ixnelor.gzdsq.dianjibaoshi1");
        // The "id:<viewId>" data takes part in Intent.filterEquals, so PendingIntents built for
        // different views with request code 0 stay distinct.
        intent.setData(Uri.parse("id:"+viewId));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        updateViews.setOnClickPendingIntent(viewId, pendingIntent);
        manager.updateAppWidget(widget, updateViews);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.ixnelor.gzdsq.dianjibaoshi1")) {
            Vibrator vibrator  = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);  
            // A 200 ms vibration gives tap feedback before the alarm plays.
            vibrator.vibrate(200);
            AlarmApplication.instance.playAlarm(context, AlarmRepository.primaryHolder, JingyinType.NORMAL);
        }
        // The superclass dispatches the standard widget broadcasts to onUpdate and the other
        // callbacks, and takes no action for the custom action.
        super.onReceive(context, intent);
    }
}
