/*
 * Handles a click on a button of the music-selection screen. Mode 0 confirms the selection through
 * the activity, and every other mode just closes the activity.
 */
package app.music;

import android.view.View;

import com.ixnelor.android.gzdsq.tools.music.MyActivitySelectMusic;

public final class MusicClickListener implements View.OnClickListener {

    public final int mode;
    public final MyActivitySelectMusic activity;

    public MusicClickListener(MyActivitySelectMusic activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.confirmSelection();
                return;
            default:
                activity.finish();
                return;
        }
    }
}
