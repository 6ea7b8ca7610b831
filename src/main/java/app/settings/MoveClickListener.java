/*
 * Moves the item of a popup's owning row one place, up for action 0 and down for any other action,
 * within the host adapter's list, then refreshes that adapter. The popup's owner must be an
 * ActionClickListener, or the cast throws.
 */
package app.settings;

import android.view.View;

import app.listeners.MusicMenuPopup;

import java.util.ArrayList;

public final class MoveClickListener implements View.OnClickListener {

    public final int action;
    public final MusicMenuPopup dialog;

    public MoveClickListener(MusicMenuPopup dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (action != 0) {

            MusicMenuPopup dialog = this.dialog;
            dialog.dismiss();
            ActionClickListener click = (ActionClickListener)dialog.owner;
            ArrayList<AlarmConfig> items = click.host.items;
            ItemViewHolder holder = click.holder;
            int i = items.indexOf(holder.item);
            // The last position cannot move down. For example, in a list of 3, index 2 does
            // nothing.
            if (i < click.host.items.size() - 1) {
                // Removing the item shifts later items left, so inserting at i + 1 lands it after
                // its former neighbour. For example, moving A in [A,B,C] gives [B,C] after removal
                // and [B,A,C] after the insert.
                click.host.items.remove(holder.item);
                click.host.items.add(i + 1, holder.item);
                click.host.notifyDataSetChanged();
            }
        } else {
            MusicMenuPopup dialog = this.dialog;
            dialog.dismiss();
            ActionClickListener click = (ActionClickListener)dialog.owner;
            ArrayList<AlarmConfig> items = click.host.items;
            ItemViewHolder holder = click.holder;
            int i = items.indexOf(holder.item);
            // The first position cannot move up. In a list of 3, index 0 is left unchanged.
            if (i > 0) {
                click.host.items.remove(holder.item);
                click.host.items.add(i - 1, holder.item);
                click.host.notifyDataSetChanged();
            }
        }
    }
}
