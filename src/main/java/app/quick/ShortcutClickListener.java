/*
 * Click handler for two entries of a popup menu owned by the main activity. Action 0 opens the
 * full-screen time activity, and any other code opens the date activity.
 */
package app.quick;

import android.content.Intent;
import android.view.View;

import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.kuai.ActivityScreenTime;
import com.ixnelor.android.gzdsq.rili.ActivityDate;

import app.listeners.MusicMenuPopup;
import app.storage.ThrottledLauncher;

public final class ShortcutClickListener implements View.OnClickListener {
    public final int action;
    public final MusicMenuPopup dialog;

    public ShortcutClickListener(MusicMenuPopup dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

switch (this.action) {
            case 0: {
                // The popup is dismissed before launching. Its owner must be a MainActivityShow,
                // or the cast throws ClassCastException.
                dialog.dismiss();
                MainActivityShow activity = (MainActivityShow) dialog.owner;
                // The activity is started through ThrottledLauncher.launchDebounced, with the
                // owner as both the Intent's context and the launching activity.
                ThrottledLauncher.launchDebounced(activity, new Intent(activity, ActivityScreenTime.class));
                break;
            }
            default: {
                dialog.dismiss();
                MainActivityShow activity = (MainActivityShow) dialog.owner;
                ThrottledLauncher.launchDebounced(activity, new Intent(activity, ActivityDate.class));
                break;
            }
        }
    }
}
