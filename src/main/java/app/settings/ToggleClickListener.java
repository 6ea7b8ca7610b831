/*
 * Closes the item menu, stores the inverse of the flag this listener was built with as the item's
 * hideSwitch, saves the item, and redraws whichever of the three lists is visible.
 */
package app.settings;

import android.view.View;

import app.listeners.ItemMenuPopup;

import com.ixnelor.android.gzdsq.MainActivityShow;

public final class ToggleClickListener implements View.OnClickListener {

    public final ItemMenuPopup dialog;
    public final boolean enabled;

    public ToggleClickListener(ItemMenuPopup dialog, boolean enabled) {
        this.dialog = dialog;
        this.enabled = enabled;
    }

    @Override
    public final void onClick(View v) {
        ItemMenuPopup dialog = this.dialog;
        dialog.dismiss();
        // A listener built with enabled true writes hideSwitch false, and one built with false
        // writes true.
        boolean newState = !enabled;
        MainActivityShow activity = dialog.activity;
        try {
            dialog.controller.item.hideSwitch = newState;
            dialog.controller.item.save();
            if (activity.daojiListView.getVisibility() == View.VISIBLE) {
                activity.daojiAdapter.notifyDataSetChanged();
            } else if (activity.jiangeListView.getVisibility() == View.VISIBLE) {
                activity.jiangeAdapter.notifyDataSetChanged();
            } else if (activity.customListView.getVisibility() == View.VISIBLE) {
                activity.customAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
