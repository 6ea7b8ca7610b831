/*
 * Stops the recording of the view it was given when the dialog it is attached to is dismissed.
 * Mode 0 treats that view as a LuyinButton and any other mode treats it as a LuyinButton2.
 */
package app.audio;

import android.content.DialogInterface;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.tools.audio.LuyinButton;
import com.ixnelor.android.gzdsq.tools.audio.LuyinButton2;

public final class ButtonDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final TextView view;

    public ButtonDismissListener(TextView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    /** 对话框关闭时通知对应的录音按钮 */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // 停止录音
        switch (mode) {
            case 0: {
                ((LuyinButton) view).stopRecording();
                break;
            }
            // Every mode other than 0 comes here, so the view must really be a LuyinButton2 or
            // this cast throws ClassCastException.
            default: {
                ((LuyinButton2) view).stopRecording();
                break;
            }
        }
    }
};
