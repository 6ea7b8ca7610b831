/*
 * Handles a button on the load-failure dialog. Whichever button is pressed, it shows a short "load
 * error" toast on the host and then lets the flow go on through loader.proceed().
 */
package ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import app.dialog.ActivityHost;
import callbacks.ActionCallback;

/**
 * 加载失败弹窗的按钮监听器：提示 load error 后回调加载器继续流程。
 */
public final class LoadErrorClickListener implements DialogInterface.OnClickListener {

    public final ActivityHost activity;
    public final ActionCallback loader;

    public LoadErrorClickListener(ActivityHost activity, ActionCallback loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The host must be an Activity for this cast.
        Toast.makeText((Activity) activity, "load error", Toast.LENGTH_SHORT).show();
        loader.proceed();
    }

}
