/*
 * Closes pages when a confirm dialog ends, with mode2 fixed by the constructor used. The
 * (Activity, Context) constructor, with its built-in message, picks 0. The (Context, String,
 * Activity) constructor picks 1, and the (MainActivityShow, Context, String) constructor picks 2.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import app.storage.ConfirmDialog;

import com.ixnelor.android.gzdsq.MainActivityShow;

public final class UnsupportedPhoneDialog extends ConfirmDialog {

    public final Activity activity;
    // 0：关闭页面并退出进程；1：关闭页面；2：关闭 MainActivityShow
    public final int mode2;

    /**
     * @param owner   父 Activity
     */
    public UnsupportedPhoneDialog(Activity owner, Context context) {
        super(context, "当前手机不是华为手机，无法适配运行，请从其它应用商店下载");
        mode2 = 0;
        activity = owner;
    }

    @Override
    public final void onFinished() {
        switch (mode2) {
            case 0:
                activity.finish();
                // System.exit does not return normally, so in mode 0 the whole process ends right
                // after the page is finished.
                System.exit(0);
                break;
            case 1:
                activity.finish();
                break;
            // Only the mode 2 constructor leads here, and it stores a MainActivityShow, so the
            // cast holds.
            default:
                ((MainActivityShow) activity).finish();
                break;
        }
    }

    @Override
    public void cancel() {
        switch (mode2) {
            case 0:
                activity.finish();
                System.exit(0);
                super.cancel();
                break;
            default:
                super.cancel();
                break;
        }
    }

    public UnsupportedPhoneDialog(Context context, String message,
                                  Activity owner) {
        super(context, message);
        mode2 = 1;
        activity = owner;
    }

    public UnsupportedPhoneDialog(MainActivityShow owner, Context context,
                                  String message) {
        super(context, message);
        mode2 = 2;
        activity = owner;
    }

}
