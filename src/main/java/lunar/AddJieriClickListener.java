/*
 * Turns a tap on the add-holiday screen into one action, picked by the code given at construction.
 * Code 0 closes the screen. Code 1 previews the chosen sound on a new WorkerThread and shows a
 * MusicStopDialog to end it. Code 2 starts text-to-speech, code 3 opens the music picker for a
 * result, code 4 opens the source dialog after a permission check, and any other code saves the
 * holiday. Preview state lives in the activity's workerThread and dialog fields, not in this
 * listener.
 */
package lunar;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.rili.AddJieriActivity;
import com.ixnelor.android.gzdsq.tools.music.MyActivitySelectMusic;

import app.settings.AlarmRepository;
import app.storage.ThrottledLauncher;

public final class AddJieriClickListener implements View.OnClickListener {
    /** Selects which button of the add-holiday screen this listener serves. */
    public final int action;
    public final AddJieriActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                AddJieriActivity addJieriActivity = this.activity;
                WorkerThread workerThread = addJieriActivity.workerThread;
                // A preview that is still playing is stopped before a new one is built, so a
                // second tap does not leave the earlier player running. If data is not a
                // MediaPlayer, or stop throws, the error is swallowed and the tap carries on.
                if (workerThread != null && workerThread.data != null) {
                    try {
                        ((MediaPlayer) addJieriActivity.workerThread.data).stop();
                    } catch (Throwable unused) {
                    }
                }
                // audioPath takes precedence over the saved music. With neither set, nothing
                // plays and no dialog opens.
                if (addJieriActivity.audioPath != null) {
                    addJieriActivity.workerThread = new WorkerThread(addJieriActivity, addJieriActivity.audioPath, 1);
                } else if (addJieriActivity.jieriItem.music == null || addJieriActivity.jieriItem.music.isEmpty()) {
                    return;
                } else {
                    // music holds a name relative to the music directory.
                    addJieriActivity.workerThread = new WorkerThread(addJieriActivity, AlarmRepository.getMusicDir() + addJieriActivity.jieriItem.music, 1);
                }
                // The dialog is built with mode 0 and this listener as its owner. That lets
                // MusicStopDialog.onFinished reach activity.workerThread and stop the preview. It
                // is shown before the thread starts.
                addJieriActivity.dialog = new MusicStopDialog(this, addJieriActivity, 0);
                addJieriActivity.dialog.show();
                addJieriActivity.workerThread.start();
                return;
            case 2:
                this.activity.startTts(false);
                return;
            case 3:
                AddJieriActivity addJieriActivity2 = this.activity;
                // Request code 1235 marks the picker's result when it comes back to the activity.
                ThrottledLauncher.launchForResultDebounced(addJieriActivity2, new Intent(addJieriActivity2, MyActivitySelectMusic.class), 1235);
                return;
            case 4:
                // Runtime permissions exist from API 23. Below that, the source dialog opens
                // directly. When checkRecordPermission returns false, this tap does nothing more.
                if (Build.VERSION.SDK_INT >= 23) {
                    AddJieriActivity addJieriActivity3 = this.activity;
                    if (addJieriActivity3.checkRecordPermission(addJieriActivity3.getString(R.string.headqingdakairadioquanxian), this.activity.getString(R.string.qingdakairadioquanxian))) {
                        this.activity.showSourceDialog();
                        return;
                    }
                    return;
                }
                this.activity.showSourceDialog();
                return;
            default:
                // Any action value outside 0 to 4 ends up here, so an unexpected code saves the
                // holiday rather than being ignored.
                this.activity.saveJieri();
                return;
        }
    }

    /**
     * The code passed as i decides which branch onClick takes for the whole life of the listener,
     * because action is final.
     */
    public AddJieriClickListener(AddJieriActivity addJieriActivity, int i) {
        this.action = i;
        this.activity = addJieriActivity;
    }
}
