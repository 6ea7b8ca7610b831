/*
 * Copies audio the user picked, read through the content resolver, into new files in the
 * repository's temp directory, each named by a random UUID with an .mp3 suffix. The work runs on
 * this background thread. The type field chooses the target: 0 copies one Uri for
 * ActivitySetMusic, 1 copies a list into one AlarmItem for the same screen, and any other value
 * copies one Uri into the CountdownTimer held by AddDaojiActivity. Results reach the UI thread
 * through posted tasks, and each branch posts its closing task after its try block, so that task
 * is posted whether or not the copy threw.
 */
package app.settings;

import android.net.Uri;

import app.alarm.util.AppUtils;
import app.storage.ProgressDialog2;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;
import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;
import com.ixnelor.android.gzdsq.alarm.MyPlayType;
import com.ixnelor.android.gzdsq.daoji.AddDaojiActivity;

import countdown.CountdownTimer;
import countdown.DialogTask;

import runners.JsEvalTask;

import tasks.DelayedStartTask;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * 后台复制导入的音乐文件，供音乐设置或倒计时使用
 */
public final class MediaImportThread extends Thread {
    public final MyAdActivity activity;
    /**
     * A Uri for type 0 and the default type, a List of Uri for type 1.
     */
    public final Object data;
    public final ProgressDialog2 progressDialog;
    /**
     * For type 1, a String array of display names indexed like the Uri list, which must be at
     * least as long; for the default type, the label String; type 0 ignores it.
     */
    public final Serializable extra;
    public final int type;

    public MediaImportThread(MyAdActivity activity, Object data, Serializable extra,
                             ProgressDialog2 progressDialog, int type) {
        this.type = type;
        this.activity = activity;
        this.data = data;
        this.extra = extra;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                ActivitySetMusic activity = (ActivitySetMusic) this.activity;
                try {
                    Uri uri = (Uri) this.data;
                    String newFile = AlarmRepository.getTempDir() + UUID.randomUUID().toString() + ".mp3";
                    AppUtils.copyStream(activity.getContentResolver().openInputStream(uri), new FileOutputStream(newFile));
                    // Reached only after the copy returned; the new path is passed to the UI
                    // thread with code 1.
                    activity.runOnUiThread(new JsEvalTask(this, newFile, 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.runOnUiThread(new DelayedStartTask(this, 3));
                break;
            case 1:
                List<Uri> uris = (List<Uri>) this.data;
                activity = (ActivitySetMusic) this.activity;
                try {
                    AlarmItem alarmItem = new AlarmItem();
                    alarmItem.playType = MyPlayType.MUSIC;
                    String title;
                    // A single pick is titled by its own name alone; several get the suijiyinyue
                    // string as a prefix. Example: names "a" and "b" give that string followed by
                    // "a;b;", and one name "a" gives "a;".
                    if (uris.size() == 1)
                        title = "";
                    else
                        title = activity.getString(R.string.suijiyinyue);
                    for (int i = 0; i < uris.size(); i++) {
                        String newFile = AlarmRepository.getTempDir() + UUID.randomUUID().toString() + ".mp3";
                        AppUtils.copyStream(activity.getContentResolver().openInputStream(uris.get(i)), new FileOutputStream(newFile));
                        title += ((String[]) this.extra)[i] + ";";
                        alarmItem.paths.add(newFile);
                    }
                    alarmItem.name = title;
                    // If any copy in the loop throws, this post is skipped and the item is never
                    // handed over, though task 4 below is still posted.
                    activity.runOnUiThread(new JsEvalTask(this, alarmItem));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.runOnUiThread(new DelayedStartTask(this, 4));
                break;
            default:
                AddDaojiActivity daojiActivity = (AddDaojiActivity) this.activity;
                try {
                    Uri uri2 = (Uri) this.data;
                    String newFile = AlarmRepository.getTempDir() + UUID.randomUUID().toString() + ".mp3";
                    AppUtils.copyStream(daojiActivity.getContentResolver().openInputStream(uri2), new FileOutputStream(newFile));
					// originalAlarm must be a CountdownTimer. Its fields are written on this
					// thread before task 0 is posted.
					AlarmConfig timer = daojiActivity.originalAlarm;
                    ((CountdownTimer) timer).musicPath = newFile;
                    ((CountdownTimer) timer).musicLabel = (String) extra;
                    daojiActivity.runOnUiThread(new DialogTask(this, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                daojiActivity.runOnUiThread(new DialogTask(this, 1));
                break;
        }
    }
}
