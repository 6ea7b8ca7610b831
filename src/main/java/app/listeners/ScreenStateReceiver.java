/*
 * Routes screen broadcasts to the callback held by a JingyinHelper: SCREEN_ON and SCREEN_OFF call
 * the matching methods, and USER_PRESENT only touches the callback without calling it.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.screen.JingyinHelper;

public final class ScreenStateReceiver extends BroadcastReceiver {
   public String action;

   public final JingyinHelper owner;

    public ScreenStateReceiver(JingyinHelper helper) {
        action=null;
        owner=helper;
   }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Comparing from the constant side means a null action matches nothing instead of
        // throwing; a callback that is not a ScreenStateCallback throws ClassCastException.
        this.action = intent.getAction();

        if ("android.intent.action.SCREEN_ON".equals(this.action)) {
           ((ScreenStateCallback)this.owner.callback).onScreenOn();
         // 亮屏

        } else if ("android.intent.action.SCREEN_OFF".equals(this.action)) {
           ((ScreenStateCallback)this.owner.callback).onScreenOff();
         // 熄屏

        } else if ("android.intent.action.USER_PRESENT".equals(this.action)) {
           ((ScreenStateCallback)this.owner.callback).getClass();
         // 解锁

        }
   }
}
