package callbacks;

import android.app.Activity;

import app.colorpicker.OnColorListener;
import app.listeners.ScreenStateCallback;
import app.quick.ZoomTarget;
import app.settings.AlarmRepository;
import app.settings.PlaybackTuneDialog;
import app.storage.TextHolder;

import com.ixnelor.android.gzdsq.AtTimePlayService;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.alarm.AddAlarmActivity;
import com.ixnelor.android.gzdsq.alarm.EdtiGroupActivity;
import com.ixnelor.android.gzdsq.play.OpenActivity;
import com.ixnelor.android.gzdsq.rili.AddJieriActivity;

import java.util.UUID;

/**
 * One callback for several callers, chosen by mode. Mode 2 counts power-button presses for
 * AtTimePlayService and mode 8 closes the ringing OpenActivity when the screen goes off. Modes 3,
 * 5 and 6 reopen the music picker once the reward ad is done. Modes 4 and 9 give RecordDialog its
 * path and tune the finished recording. Modes 7, 10 and 11 only carry target.
 */
public final class ActionCallback implements TextHolder, ScreenStateCallback, ZoomTarget, OnColorListener {
    public Object target;
    public final Object activity;
    public final int mode;

    public ActionCallback(int mode) {
        this(null, mode);
    }

    public ActionCallback(Object target, int mode) {
        this.target = target;
        this.activity = target;
        this.mode = mode;
    }

    /**
     * Called by the reward ad listeners whether the ad was watched or failed; the picker opens
     * without asking for the ad again.
     */
    public final void proceed() {
        switch (mode) {
            case 3: {
                MainActivityShow activity = (MainActivityShow) target;
                activity.launchSoundPicker(activity.pendingSound, activity.pendingSeekBar, activity.pendingVolume, false);
                return;
            }
            case 5:
                AddAlarmActivity.openMusicPicker((AddAlarmActivity) target, false);
                return;
            case 6:
                EdtiGroupActivity.startSetMusic((EdtiGroupActivity) target, false);
                return;
            default:
        }
    }

    /**
     * Mode 9 records to AddJieriActivity.recordPath; otherwise each recording gets a new file in
     * the temp directory.
     */
    @Override
    public final String getText() {
        switch (mode) {
            case 9:
                return ((AddJieriActivity) target).recordPath;
            default:
                return AlarmRepository.getTempDir() + UUID.randomUUID().toString() + ".wav";
        }
    }

    /**
     * Opens the speed and pitch dialog on the finished recording: mode 4 adds it to
     * ActivitySetMusic, mode 9 sets AddJieriActivity.audioPath.
     */
    @Override
    public final void setText(String path) {
        switch (mode) {
            case 9:
                new PlaybackTuneDialog(this, (Activity) target, path, 1).show();
                return;
            default:
                new PlaybackTuneDialog(this, (Activity) target, path, 0).show();
        }
    }

    /**
     * Each power-button press turns the screen on or off, so both events count as one press.
     */
    @Override
    public final void onScreenOn() {
        switch (mode) {
            case 2:
                AtTimePlayService.onShake((AtTimePlayService) target);
                return;
            default:
        }
    }

    @Override
    public final void onScreenOff() {
        switch (mode) {
            case 2:
                AtTimePlayService.onShake((AtTimePlayService) target);
                return;
            case 8:
                ((OpenActivity) target).finish();
                return;
            default:
        }
    }
}
