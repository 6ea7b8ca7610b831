/*
 * Chooses one of three row actions by the mode fixed at construction. Mode 0 opens an ActionTask
 * confirmation dialog, mode 1 shows a MusicMenuPopup under the row's icon, and any other mode
 * plays the row's item through ActivitySetMusic.playMusics. It reads the adapter's activity and
 * musicActivity and the holder's item and icon view, so the holder must already be bound to a row
 * when the click arrives.
 */
package app.settings;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;

import app.listeners.ActionTask;
import app.listeners.MusicMenuPopup;

// Click handler for the buttons of a row in the music list.
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final MusicListAdapter host;
    public final ItemViewHolder holder;

    public ActionClickListener(MusicListAdapter host, ItemViewHolder holder, int mode) {
        this.mode = mode;
        this.host = host;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ItemViewHolder item = this.holder;
        MusicListAdapter host = this.host;
        switch (mode) {
            case 0: {
                // Only shows the dialog with the resource string as its message and this listener
                // as its owner; nothing else happens in this branch.
                new ActionTask(this, host.activity, host.activity.getString(R.string.quedingshanchuxuanzhongma), 7).show();
                return;
            }
            case 1: {
                PopupWindow popup = new MusicMenuPopup(this, host.activity);
                View anchor = item.iconView;
                if (!popup.isShowing()) {
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    // Puts the popup's top-left corner at the icon's left edge, just below it: an
                    // icon at screen (40, 300) with height 60 places the popup at (40, 360).
                    popup.showAtLocation(anchor, Gravity.START | Gravity.TOP, location[0], location[1] + anchor.getHeight());
                } else {
                    popup.dismiss();
                }
                return;
            }
            default: {
                // Wraps the single row item in a one-element array, since playMusics takes an
                // array.
                ActivitySetMusic.playMusics(host.musicActivity, new AlarmItem[]{item.item});
                return;
            }
        }
    }
}
