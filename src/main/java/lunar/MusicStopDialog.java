/*
 * A ConfirmDialog whose onFinished stops the music preview that opened it, reached through the
 * owner object. In mode 0 the owner is an AddJieriClickListener, and the player is its activity's
 * workerThread. In any other mode the owner is an ItemLongClickListener whose owner is a
 * MyActivitySelectMusic holding playThread. The mode and the owner must match, because each branch
 * casts owner without a check, outside the try.
 */
package lunar;

import android.app.Activity;
import android.media.MediaPlayer;

import com.ixnelor.android.gzdsq.tools.music.MyActivitySelectMusic;

import app.settings.ItemLongClickListener;
import app.storage.ConfirmDialog;

public final class MusicStopDialog extends ConfirmDialog {
    /** 0: opened from the add-holiday screen, otherwise from the music picker. */
    public final int mode;
    public final Object owner;

    /** Stops the music preview when the dialog closes. */
    @Override
    public final void onFinished() {
        switch (this.mode) {
            case 0:
                WorkerThread workerThread = ((AddJieriClickListener) this.owner).activity.workerThread;
                if (workerThread != null && workerThread.data != null) {
                    try {
                        ((MediaPlayer) ((AddJieriClickListener) this.owner).activity.workerThread.data).stop();
                    } catch (Throwable unused) {
                    }
                }
                return;
            default:
                // The player is found through two casts: owner to ItemLongClickListener, then its
                // owner to MyActivitySelectMusic.
                WorkerThread workerThread2 = ((MyActivitySelectMusic) ((ItemLongClickListener) this.owner).owner).playThread;
                if (workerThread2 != null && workerThread2.data != null) {
                    try {
                        ((MediaPlayer) workerThread2.data).stop();
                    } catch (Throwable unused2) {
                    }
                }
                return;
        }
    }

    public MusicStopDialog(Object obj, Activity activity, int i) {
        super(activity);
        this.mode = i;
        this.owner = obj;
    }
}
