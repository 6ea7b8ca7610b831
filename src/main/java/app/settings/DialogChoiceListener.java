/*
 * Click handler for a MusicMenuPopup option. It closes the popup, then calls launchMusicPicker
 * with false for action 0 and with true for every other action.
 */
package app.settings;

import android.view.View;

import app.listeners.MusicMenuPopup;

public final class DialogChoiceListener implements View.OnClickListener {

    public final int action;
    public final MusicMenuPopup dialog;

    public DialogChoiceListener(MusicMenuPopup dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                dialog.dismiss();
                dialog.launchMusicPicker(false);
                break;
            // Any non-zero action takes this branch, not only 1.
            default:
                dialog.dismiss();
                dialog.launchMusicPicker(true);
                break;
        }
    }
}
