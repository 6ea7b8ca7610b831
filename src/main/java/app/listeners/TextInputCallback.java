/*
 * Receives the text entered in a ConfirmDialog and applies it by kind. Kind 0 renames the alarm
 * behind an ItemMenuPopup row; any other kind names the add screen's parent directory, reached
 * through a PickerDialog's AlarmClickListener.
 */
package app.listeners;

import android.app.Activity;

import app.settings.AlarmClickListener;
import app.settings.AlarmConfig;
import app.settings.PickerDialog;
import com.ixnelor.android.gzdsq.alarm.AddAlarmActivity;
import widgets.ConfirmDialog;

public final class TextInputCallback extends ConfirmDialog {
    public final Object target;
    public final int kind;

    public TextInputCallback(Object target, Activity activity, String defaultText, int kind) {
        super(activity, defaultText);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onInput(String s) {
        switch (kind) {
            case 0:
                ItemMenuPopup p = (ItemMenuPopup) target;
                try {
                    AlarmConfig item = p.controller.item;
                    // The name is set before saving; if save() throws, the new name stays in
                    // memory but the subtitle is not refreshed.
                    item.name = s;
                    item.save();
                    p.controller.subtitleView.setText(p.controller.item.getLabel());
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                PickerDialog picker = (PickerDialog) target;
                AddAlarmActivity activity = ((AlarmClickListener) picker.clickListener).activity;
                // parentDir is first replaced with the result of getDirectory(), so the new name
                // is set on that object before updateParentText redraws it.
                activity.parentDir = activity.getDirectory();
                ((AlarmClickListener) picker.clickListener).activity.parentDir.name = s;
                ((AlarmClickListener) picker.clickListener).activity.updateParentText();
                return;
        }
    }
}
