package app.settings;

import android.view.View;

import app.alarm.util.TtsDialog;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;
import com.ixnelor.android.gzdsq.alarm.MyPlayType;

import java.util.UUID;

/**
 * Buttons of the play-list editor. 0 opens text-to-speech, 1 and 2 add the battery and "now it
 * is" items, 3 plays the list, 4 saves, 5 cancels, 6 to 11 add the time, date, lunar, Hijri,
 * weekday and holiday items, and 12 records.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final ActivitySetMusic activity;
    public final int mode;

    public ButtonClickListener(ActivitySetMusic activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        ActivitySetMusic activity = this.activity;
        switch (mode) {
            case 0:
                // Each synthesis gets its own file, so several spoken items can stay in the list.
                new TtsDialog(activity, "", activity, AlarmRepository.getTempDir() + UUID.randomUUID().toString() + ".mp3",
                        AlarmRepository.getTempDir() + "ttstemp.mp3").show();
                return;
            case 1:
                addItem(MyPlayType.BATTERY);
                return;
            case 2:
                addItem(MyPlayType.HEAD);
                return;
            case 3:
                ActivitySetMusic.playMusics(activity, (AlarmItem[]) activity.adapter.items.toArray(new AlarmItem[0]));
                return;
            case 4:
                // The edited list replaces musicItems before the unused temp files are removed.
                ActivitySetMusic.musicItems = (AlarmItem[]) activity.adapter.items.toArray(new AlarmItem[0]);
                ActivitySetMusic.deleteUnusedFiles();
                activity.setResult(-1);
                activity.finish();
                return;
            case 5:
                if (!activity.confirmDiscardChanges()) {
                    activity.finish();
                }
                return;
            case 6:
                addItem(MyPlayType.TIME);
                return;
            case 7:
                addItem(MyPlayType.DATE);
                return;
            case 8:
                addItem(MyPlayType.NONGLI);
                return;
            case 9:
                addItem(MyPlayType.HUILI);
                return;
            case 10:
                addItem(MyPlayType.WEEK);
                return;
            case 11:
                addItem(MyPlayType.JIERI);
                return;
            default:
                // Without the permission the request dialog opens, and onPermissionsGranted
                // shows the recorder later.
                if (activity.checkRecordPermission(activity.getString(R.string.headqingdakairadioquanxian), activity.getString(R.string.qingdakairadioquanxian))) {
                    activity.showAddDialog();
                }
                return;
        }
    }

    private void addItem(MyPlayType type) {
        AlarmItem item = new AlarmItem();
        item.name = type.getmLabel();
        item.playType = type;
        activity.adapter.refresh(item);
    }
}
