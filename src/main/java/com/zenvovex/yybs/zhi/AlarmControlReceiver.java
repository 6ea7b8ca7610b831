/*
 * Handles the tongzhilan_tiaoguo broadcast and ignores any other action. It vibrates for 200 ms
 * only when getVibrateMode() returns 0. It then sets the skipped flag on the shared
 * CustomApplication instance.
 */
package com.zenvovex.yybs.zhi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.zenvovex.yybs.CustomApplication;

public class AlarmControlReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    String fromAction = intent.getAction();

    if ("tongzhilan_tiaoguo".equals(fromAction)) {
      // 按下跳过活动按钮

      // 是否震动，跳过活动时 需要震动
      if (CustomApplication.instance.getVibrateMode() == 0) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
      }

      CustomApplication.instance.setSkipped(true);
    }
  }
}
