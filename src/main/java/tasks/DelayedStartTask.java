package tasks;

import android.app.Activity;
import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import app.settings.MediaImportThread;
import app.settings.SaveAlarmThread;

import com.ixnelor.android.gzdsq.SetActivity;
import com.ixnelor.android.gzdsq.extend.SplashActivity;
import com.ixnelor.android.gzdsq.play.OpenActivity;
import com.ixnelor.android.gzdsq.rili.MyDatePicker;

import lunar.WorkerThread;

/**
 * Work posted back to the UI thread, chosen by mode. The message form (mode 0) runs on its own
 * thread and only sends to SetActivity's handler.
 */
public final class DelayedStartTask implements Runnable {
    public final Object target;
    public final int mode;
    public final String message;

    public DelayedStartTask(Object target, int mode) {
        this.target = target;
        this.mode = mode;
        this.message = null;
    }

    public DelayedStartTask(SetActivity activity, String message) {
        this.target = activity;
        this.mode = 0;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // SetActivity's handler shows what = 2 messages in a dialog.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = message;
                ((SetActivity) target).handler.sendMessage(msg);
                return;
            }
            case 3:
            case 4:
                ((MediaImportThread) target).progressDialog.cancel();
                return;
            case 5:
            case 6: {
                // The editor closes with OK so that MainActivityShow reloads its lists.
                SaveAlarmThread thread = (SaveAlarmThread) target;
                thread.dialog.cancel();
                thread.activity.setResult(Activity.RESULT_OK);
                thread.activity.finish();
                return;
            }
            case 7:
                ((SplashActivity) target).goToMainAndFinish();
                return;
            case 8: {
                // Restarts the slide hint once the screen has settled.
                OpenActivity activity = (OpenActivity) target;
                activity.animateArrow(activity.arrowAnimator);
                return;
            }
            case 9:
                ((Dialog) ((WorkerThread) target).data).cancel();
                return;
            case 10: {
                // After the first layout the grid is made tall enough for all its rows.
                MyDatePicker picker = (MyDatePicker) target;
                View cell = picker.grid.getChildAt(0);
                if (cell != null) {
                    ViewGroup.LayoutParams params = picker.grid.getLayoutParams();
                    params.height = cell.getHeight() * ((picker.adapter.getCount() + 6) / 7);
                    picker.grid.setLayoutParams(params);
                }
                return;
            }
            default:
        }
    }
}
