/*
 * Handles the notification's mute button, acting only on the tongzhilan_jingyin action. It gives a
 * 100 ms vibration as feedback, then moves the application's jingyinType one step along NORMAL,
 * VIBRATE, MUTE and back to NORMAL. It saves the new mode to a file, refreshes the notification
 * and sends sendOpenOrClose, which is true only for NORMAL.
 */
package com.ixnelor.android.gzdsq.receiver;

import app.alarm.util.AppUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.ixnelor.android.gzdsq.AtTimePlayService;
import com.ixnelor.android.gzdsq.CustomApplication;

import java.io.File;

import app.listeners.AlarmApplication;

/**
 * 全局静音广播接收
 *
 */
public class AlarmJingyinReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int defaultFlag = AtTimePlayService.DEFAULT_FLAG;
        if (!"com.ixnelor.gzdsq.tongzhilan_jingyin".equals(action)) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
        AlarmApplication instance = AlarmApplication.instance;
        // Any Throwable is swallowed silently, so steps done before a failure stay in effect. For
        // example, a failed file write leaves the in-memory mode advanced but the notification not
        // refreshed.
        try {
            // cycle NORMAL -> VIBRATE -> MUTE -> NORMAL and persist the new mode
            CustomApplication.JingyinType current = instance.jingyinType;
            if (current == CustomApplication.JingyinType.NORMAL) {
                instance.jingyinType = CustomApplication.JingyinType.VIBRATE;
            } else if (current == CustomApplication.JingyinType.VIBRATE) {
                instance.jingyinType = CustomApplication.JingyinType.MUTE;
            } else if (current == CustomApplication.JingyinType.MUTE) {
                instance.jingyinType = CustomApplication.JingyinType.NORMAL;
            }
            // Stores the enum name, such as "MUTE", as the file's text.
            AppUtils.writeTextFile(new File(AlarmApplication.getJingyinTypeFileName()), instance.jingyinType.name());
            instance.refreshNotification();
            instance.sendOpenOrClose(instance.jingyinType == CustomApplication.JingyinType.NORMAL);
        } catch (Throwable t) {
        }
    }
}
