/*
 * Click handler for a ChannelMenuPopup choice. It closes the popup, then calls applySwitch(true)
 * for action 0 and applySwitch(false) for every other action.
 */
package app.settings;

import android.view.View;

import app.listeners.ChannelMenuPopup;

public final class DialogToggleListener implements View.OnClickListener {

    public final int action;
    public final ChannelMenuPopup dialog;

    public DialogToggleListener(ChannelMenuPopup dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                dialog.dismiss();
                dialog.applySwitch(true);
                break;
            // Any non-zero action lands here, including negative values.
            default:
                dialog.dismiss();
                dialog.applySwitch(false);
                break;
        }
    }
}
