/*
 * Applies the ring mode chosen in a MusicMenuPopup: mode 0 selects NORMAL, mode 1 VIBRATE and any
 * other index MUTE. Each branch dismisses the popup, stores the type on the shared
 * AlarmApplication, asks the main activity reached through the popup's owner to refresh its icon,
 * then vibrates for 100 ms, even when MUTE is chosen.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.ixnelor.android.gzdsq.CustomApplication.JingyinType;

public final class ModeClickListener implements View.OnClickListener {

    public ModeClickListener(MusicMenuPopup popup, Activity owner, int index) {
        mode=index;

        dialog = popup;

        activity = owner;
   }

    @Override
    public final void onClick(View view) {
        Activity owner = activity;
        MusicMenuPopup popup = dialog;
        Vibrator vibrator;
        
        switch(mode) {
        case 0 :
         // 通常铃声
            popup.dismiss();

            popup.getClass();

            // The type is stored before the icon refresh below is called; popup.owner must be a
            // PanelUpdateTask or the cast throws ClassCastException.
            AlarmApplication.instance.setJingyinType(JingyinType.NORMAL);

            ((PanelUpdateTask) popup.owner).mainActivity.updateJingyinIcon();

            // The vibrator service is reached through the activity given to the constructor, not
            // through the popup.
            vibrator = (Vibrator)owner.getSystemService(Context.VIBRATOR_SERVICE);

            vibrator.vibrate(100L);
            break;
        
        case 1 :
         // 震动
            popup.dismiss();

            popup.getClass();

            AlarmApplication.instance.setJingyinType(JingyinType.VIBRATE);

            ((PanelUpdateTask) popup.owner).mainActivity.updateJingyinIcon();

            vibrator = (Vibrator)owner.getSystemService(Context.VIBRATOR_SERVICE);

            vibrator.vibrate(100L);
            break;
        
        default :
         // 静默
            popup.dismiss();

            popup.getClass();

            AlarmApplication.instance.setJingyinType(JingyinType.MUTE);

            ((PanelUpdateTask) popup.owner).mainActivity.updateJingyinIcon();

            vibrator = (Vibrator)owner.getSystemService(Context.VIBRATOR_SERVICE);

            vibrator.vibrate(100L);
        
        }

  }

    public final int mode;

    public final MusicMenuPopup dialog;

    public final Activity activity;
}
