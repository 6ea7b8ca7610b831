/*
 * On the tongzhilan_stop broadcast it calls stopReminder on the shared CustomApplication instance,
 * then updateRunState(true, true), in that order. Any other action is ignored.
 */
package com.zenvovex.yybs.zhi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvovex.yybs.CustomApplication;

public class AlarmStopControlReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    String fromAction = intent.getAction();

    if ("tongzhilan_stop".equals(fromAction)) {
      // 停止 提醒
      CustomApplication.instance.stopReminder();
      CustomApplication.instance.updateRunState(true, true);
    }
  }
}
