/*
 * Click handler for controls on the full-screen time activity; the action code fixed at
 * construction picks its behaviour. Code 0 asks the application to play the alarm for the shared
 * TextStyleItem in AlarmRepository.quinaryHolder. Any other code flips that item's horizontal
 * flag, applies the matching screen orientation, saves the item and moves the time view back to
 * zero translation.
 */
package app.quick;

import android.view.View;

import com.ixnelor.android.gzdsq.CustomApplication.JingyinType;
import com.ixnelor.android.gzdsq.kuai.ActivityScreenTime;

import app.listeners.AlarmApplication;
import app.settings.AlarmRepository;

public final class ScreenTimeClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityScreenTime screenTime;

    public ScreenTimeClickListener(ActivityScreenTime screenTime, int action) {
        this.action = action;
        this.screenTime = screenTime;
    }

    @Override
    public final void onClick(View view) {

        switch (this.action) {
            case 0:
            {
                // Passes the activity, the shared item and JingyinType.NORMAL, followed by the
                // flags false and true.
                AlarmApplication.instance.playAlarmWithChecks(screenTime, AlarmRepository.quinaryHolder, JingyinType.NORMAL, false, true);
                return;
            }
            default:
            {
                // Toggle between landscape and portrait and persist the choice
                TextStyleItem textStyleItem = AlarmRepository.quinaryHolder;
                boolean horizontal = true;
                if (textStyleItem.horizontal) {
                    horizontal = false;
                }
                textStyleItem.horizontal = horizontal;
                if (textStyleItem.horizontal) {
                    // These are Android orientation constants: 0 requests landscape and 1 requests
                    // portrait.
                    screenTime.setRequestedOrientation(0);
                } else {
                    screenTime.setRequestedOrientation(1);
                }
                try {
                    // A failed save is only logged; the flipped flag and the new orientation stay
                    // applied in memory.
                    AlarmRepository.quinaryHolder.save();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clears any offset left by earlier recentring, so the time view starts from its
                // laid-out position in the new orientation.
                screenTime.timeRootView.setTranslationX(0.0F);
                screenTime.timeRootView.setTranslationY(0.0F);
            }
            break;
        }
    }
}
