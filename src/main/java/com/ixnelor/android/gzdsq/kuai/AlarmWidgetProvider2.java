/*
 * Minimal widget with one play button and one text view in primaryHolder's text colour. It shows
 * no date or festival text. refreshWidget, called from onUpdate, wires the button to a broadcast
 * aimed back at this provider. onReceive answers that broadcast with a 200 ms vibration and the
 * primary alarm.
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

import app.listeners.AlarmApplication;

import app.settings.AlarmRepository;

public class AlarmWidgetProvider2 extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        refreshWidget(context);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
    
    public static void refreshWidget(Context context) {
        ComponentName widget = new ComponentName(context, AlarmWidgetProvider2.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(widget);
        // No RemoteViews are built when none of these widgets are placed.
        if (ids.length == 0) {
            return;
        }
        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.alarm_widget2);
        
        int viewId = R.id.playbutton;
        Intent intent = new Intent();
        intent.setClass(context, AlarmWidgetProvider2.class);
        // This action has no suffix. It must match the string in onReceive and differ from the
        // other providers' actions.
        intent.setAction("com.ixnelor.gzdsq.dianjibaoshi");
        // The view id in the data keeps this intent distinct under filterEquals, even with request
        // code 0.
        intent.setData(Uri.parse("id:"+viewId));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        updateViews.setOnClickPendingIntent(viewId, pendingIntent);
        
        updateViews.setTextColor(R.id.textview, AlarmRepository.primaryHolder.textColor);
        manager.updateAppWidget(widget, updateViews);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.ixnelor.gzdsq.dianjibaoshi")) {
            Vibrator vibrator  = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);  
            vibrator.vibrate(200);
            AlarmApplication.instance.playAlarm(context, AlarmRepository.primaryHolder, JingyinType.NORMAL);
        }
        // Standard widget broadcasts, including update, reach onUpdate through the superclass.
        super.onReceive(context, intent);
    }
}
