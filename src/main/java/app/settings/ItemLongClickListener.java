/*
 * Handles long presses on two lists, chosen by mode. Mode 0 passes the view to
 * AlarmAdapter.onHeaderAction, and any other mode previews a song in MyActivitySelectMusic. Both
 * branches return true, so the long press is consumed and no normal item click follows it.
 */
package app.settings;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;

import com.ixnelor.android.gzdsq.tools.music.MyActivitySelectMusic;

import app.alarm.AlarmAdapter;
import app.music.MusicViewHolder;
import lunar.MusicStopDialog;
import lunar.WorkerThread;

public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final int mode;
    public final Object owner;

    public ItemLongClickListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int index, long id) {
        switch (this.mode) {
            default:
                // Stop the running preview, then preview the long-clicked song with its stop dialog shown.
                MusicViewHolder holder = (MusicViewHolder) view.getTag();
                MyActivitySelectMusic activity = (MyActivitySelectMusic) this.owner;
                if (activity.playThread != null) {
                    // The player is read from the previous thread's data field; any error from
                    // stop is swallowed so the new preview still starts.
                    MediaPlayer player = (MediaPlayer) activity.playThread.data;
                    if (player != null) {
                        try {
                            player.stop();
                        } catch (Throwable t) {
                        }
                    }
                }
                // The new dialog and thread are stored on the activity so the next long press can
                // find and stop this player.
                activity.stopDialog = new MusicStopDialog(this, activity, 1);
                activity.stopDialog.show();
                activity.playThread = new WorkerThread(activity, holder.item.uri, 4);
                activity.playThread.start();
                return true;
            case 0:
                AlarmAdapter adapter = (AlarmAdapter) this.owner;
                adapter.onHeaderAction(view);
                return true;
        }
    }
}
