/*
 * Maps each mode to one button of the group editor. Mode 0 and the default mode step the edited
 * group's music count down or up, keeping it within 1 to 999999, and refresh the count text and
 * button descriptions. Mode 1 saves on a SaveAlarmThread behind a progress dialog, mode 2 opens
 * the save dialog, mode 3 toggles a ChannelMenuPopup on activity.tongdaoText, and mode 4 calls
 * startSetMusic.
 */
package app.settings;

import android.view.View;

import com.ixnelor.android.gzdsq.alarm.EdtiGroupActivity;

import app.storage.ProgressDialog2;
import app.listeners.ChannelMenuPopup;

// Click handler for the buttons of EdtiGroupActivity; the mode picks the button.
public final class GroupEditClickListener implements View.OnClickListener {
    public final int mode;
    public final EdtiGroupActivity activity;

    public GroupEditClickListener(EdtiGroupActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EdtiGroupActivity activity = this.activity;
        switch (mode) {
            case 0: {
                AlarmConfig xx = activity.editedGroup;
                // Keeps the count at least 1: at 2 it becomes 1, at 1 the click is ignored.
                if (xx.musicCount > 1) {
                    xx.musicCount--;
                    activity.musicNumText.setText(String.valueOf(xx.musicCount));
                    activity.updateButtonDescriptions();
                }
                return;
            }

            case 1: {
                ProgressDialog2 progress = new ProgressDialog2(activity);
                progress.show();
                // The dialog is shown before the thread starts and is passed to it.
                new SaveAlarmThread(activity, progress, 1).start();
                return;
            }

            case 2:
                activity.showSaveDialog();
                return;

            case 3:
                // The popup is seeded with the edited group's current showNotice value.
                new ChannelMenuPopup(this, activity, activity.editedGroup.showNotice, 7).togglePopup(activity.tongdaoText);
                return;

            case 4:
                EdtiGroupActivity.startSetMusic(activity, true);
                return;

            default: {
                AlarmConfig config = activity.editedGroup;
                // At 999999 the click is ignored; counts typed into the field are not limited
                // here.
                if (config.musicCount < 999999) {
                    config.musicCount++;
                    activity.musicNumText.setText(String.valueOf(config.musicCount));
                    activity.updateButtonDescriptions();
                }
                return;
            }
        }
    }
}
