/*
 * Click handler for the per-item menu on the main screen. Each action first closes the menu, then
 * does one of these: opens a confirmation prompt, appends the item's next computed time and
 * reschedules, opens a label input, opens the group editor, expands the row, or opens the matching
 * editor for a result. For actions 4 and above, the visible list is checked in the order daoji,
 * jiange, custom, and that list decides which adapter or editor activity is used.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import app.listeners.ActionTask;
import app.listeners.AlarmApplication;
import app.listeners.ItemMenuPopup;
import app.listeners.TextInputCallback;
import app.storage.ThrottledLauncher;

import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.EdtiGroupActivity;
import com.ixnelor.android.gzdsq.custom.AddCustomActivity;
import com.ixnelor.android.gzdsq.daoji.AddDaojiActivity;
import com.ixnelor.android.gzdsq.jiange.AddJiangeActivity;

public final class MenuClickListener implements View.OnClickListener {

    public final int action;
    public final ItemMenuPopup dialog;

    public MenuClickListener(ItemMenuPopup dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ItemMenuPopup dialog = this.dialog;
                dialog.dismiss();
                // The ActionTask receives the popup, the activity, a prompt string and mode 0.
                new ActionTask(dialog, dialog.activity, dialog.activity.getString(R.string.quedingshanchunaozhong), 0).show();
                break;
            case 1:
                this.dialog.dismiss();
                dialog = this.dialog;
                AlarmConfig item = dialog.controller.item;
                // Append the next computed time to the list, if there is one
                synchronized (item.times) {
                    long next = item.getNextTime(item.times);
                    if (next != 0L) {
                        item.times.add(next);
                    }
                }
                // A failed save is printed and ignored. The label update and the rescheduling
                // below still run.
                try {
                    item.save();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.controller.updateSkipLabel(dialog.activity);
                // Rescheduling runs after the save, so the alarm chooser sees the extended times
                // list.
                AlarmApplication.instance.chooseNextAlarm(0L);
                break;
            case 2:
                dialog = this.dialog;
                dialog.dismiss();
                // The input is seeded with the item's current label, in mode 0.
                new TextInputCallback(dialog, dialog.activity, dialog.controller.item.getLabel(), 0).show();
                break;
            case 3:
                dialog = this.dialog;
                dialog.dismiss();
                MainActivityShow activity = dialog.activity;
                Intent intent = new Intent(activity, EdtiGroupActivity.class);
                // "dirid" carries the item's id so the group editor can load the item.
                intent.putExtra("dirid", dialog.controller.item.id);
                ThrottledLauncher.launchDebounced(activity, intent);
                break;
            case 4:
                dialog = this.dialog;
                dialog.dismiss();
                activity = dialog.activity;
                // The first visible list wins. If none of the three lists is visible, the menu
                // closes and nothing else happens.
                if (activity.daojiListView.getVisibility() != View.VISIBLE) {
                    if (activity.jiangeListView.getVisibility() != View.VISIBLE) {
                        if (activity.customListView.getVisibility() == View.VISIBLE) {
                            activity.customAdapter.toggleExpanded(dialog.controller);
                        }
                    } else {
                        activity.jiangeAdapter.toggleExpanded(dialog.controller);
                    }
                } else {
                    activity.daojiAdapter.toggleExpanded(dialog.controller);
                }
                break;
            // This branch is taken for action 5 and for any other value not matched above.
            default:
                dialog = this.dialog;
                dialog.dismiss();
                activity = dialog.activity;
                if (activity.daojiListView.getVisibility() != View.VISIBLE) {
                    if (activity.jiangeListView.getVisibility() != View.VISIBLE) {
                        if (activity.customListView.getVisibility() == View.VISIBLE) {
                            intent = new Intent(activity, AddCustomActivity.class);
                            intent.putExtra("dirid", dialog.controller.item.id);
                            // The request codes 10002, 10003 and 10004 tell the activity which
                            // editor a returned result came from.
                            ThrottledLauncher.launchForResultDebounced(activity, intent, 10004);
                        }
                    } else {
                        intent = new Intent(activity, AddJiangeActivity.class);
                        intent.putExtra("dirid", dialog.controller.item.id);
                        ThrottledLauncher.launchForResultDebounced(activity, intent, 10003);
                    }
                } else {
                    intent = new Intent(activity, AddDaojiActivity.class);
                    intent.putExtra("dirid", dialog.controller.item.id);
                    ThrottledLauncher.launchForResultDebounced(activity, intent, 10002);
                }
                break;
        }
    }
}
