/*
 * Handles a message whose obj is a String array of version data. Index 0 is compared as an integer
 * with the installed version. A higher value opens an UpdateDialog whose title is built from
 * indexes 0 and 2.
 */
package app.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import app.alarm.util.TtsErrorDialog;
import ads.UpdateDialog;
import com.ixnelor.android.gzdsq.R;

public final class ResultHandler extends Handler {

    public final int currentVersion;
    public final Activity activity;
    public final boolean showUnavailable;

    public ResultHandler(Activity activity, int version) {
        this.currentVersion = version;
        this.showUnavailable = false;
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast is outside the try, so an obj that is not a String array throws here.
        String[] info = (String[]) msg.obj;
        int remoteVersion;
        try {
            if (info == null || info[0].trim().isEmpty()) {
                remoteVersion = currentVersion;
            } else {
                remoteVersion = Integer.valueOf(info[0]).intValue();
            }
        } catch (Throwable th) {
            remoteVersion = currentVersion;
        }
        if (msg.obj != null && currentVersion < remoteVersion) {
            String title = activity.getString(R.string.faxian) + info[0] + "  " + info[2] + activity.getString(R.string.shifoudakai);
            UpdateDialog updateDialog = new UpdateDialog(this, activity, title, info, 1);
            updateDialog.show();
        } else if (showUnavailable) {
            new TtsErrorDialog(activity, activity.getString(R.string.weihuoqudao), 2).show();
        }
        super.handleMessage(msg);
    }
}
