/*
 * Stops the ringing when the notification's stop broadcast arrives; every other action is ignored.
 */
package com.ixnelor.android.gzdsq.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnelor.android.gzdsq.AtTimePlayService;

import app.listeners.AlarmApplication;

/**
 * 通知栏上的停止响铃广播接收
 *
 */
public class AlarmStopReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int defaultFlag = AtTimePlayService.DEFAULT_FLAG;
        if ("com.ixnelor.gzdsq.tongzhilan_stop".equals(action)) {
            AlarmApplication.instance.stopPlaying();//关闭响铃
        }
    }
}
