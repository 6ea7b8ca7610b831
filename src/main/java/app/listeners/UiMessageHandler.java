/*
 * Routes UI updates for several screens and dialogs through one Handler class. The what given at
 * construction picks the branch in handleMessage, the type target is cast to, and which Message
 * fields are read: obj, arg1 or the message's own what. The no-argument Handler constructor binds
 * it to the Looper of the constructing thread, so it must be built on a thread with a Looper, and
 * that thread must be allowed to touch the views, toasts and dialogs each branch uses.
 */
package app.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.audio.RecordDialog;
import app.dialog.LoadingDialog;
import app.storage.ConfirmDialog;
import app.storage.DefaultProgressDialog;
import app.storage.ProgressDialog2;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.rili.AddJieriActivity;
import com.ixnelor.android.gzdsq.tools.SDKXinxiqingdanActivity;
import com.ixnelor.android.gzdsq.tools.SendFilesActivity;
import com.ixnelor.android.gzdsq.tools.music.MyActivitySelectMusic;

public final class UiMessageHandler extends Handler {
    /**
     * Branch selector fixed at construction, separate from the what field of each incoming
     * Message.
     */
    public final int what;
    public final Object target;

    public UiMessageHandler(Object target, int what) {
        super();
        this.what = what;
        this.target = target;
    }

    @Override
    final public void handleMessage(Message message) {
        switch (this.what) {
            case 0: {
                String msg = (String) message.obj;
                Toast.makeText((MainActivityShow) this.target, msg, Toast.LENGTH_SHORT).show();
                return;
            }

            case 1: {
                // Ignores the message's contents, so an empty Message like the one the delay
                // thread posts is enough; clickListener must be set or the call throws
                // NullPointerException, and it receives a null dialog and 0.
                LoadingDialog dialog = (LoadingDialog) this.target;
                dialog.cancel();
                dialog.clickListener.onClick(null, 0);
                return;
            }
            case 2:{
                // Only arg1 equal to 1 acts, and a dialog not yet created is skipped.
                if (message.arg1 == 1){
                    ConfirmDialog dialog = ((AddJieriActivity)this.target).dialog;
                    if (dialog != null){
                        dialog.cancel();
                    }
                }
                return;
            }
            case 3: {
                ProgressDialog2 dialog = (ProgressDialog2) this.target;
                dialog.cancel();
                // finishListener is optional; when it is null the dialog is only cancelled.
                DialogInterface.OnClickListener listener = dialog.finishListener;
                if (listener != null) {
                    listener.onClick((DialogInterface)null, 0);
                }
                return;
            }

            case 4: {
                SDKXinxiqingdanActivity activity = (SDKXinxiqingdanActivity) this.target;
                String url = (String) message.obj;
                activity.webView.loadUrl(url);
                return;
            }
            case 5: {
                int what = message.arg1;
                SendFilesActivity activity = (SendFilesActivity) this.target;
                // arg1 codes: 101 and 111 open a non-cancelable progress dialog titled with a
                // string picked by the code, 102 closes it, starts the Intent carried in obj and
                // finishes, 103 closes it and finishes, and any other value does nothing.
                if (what == 101 || what == 111) {
                    activity.progressDialog = new DefaultProgressDialog(activity);
                    int titleKind = message.arg1;
                    String title = "";
                    if (titleKind == 101) {
                        title = activity.getString(R.string.zhengzaiyasuo);
                    } else if (titleKind == 111) {
                        title = activity.getString(R.string.wenjianchulizhong);
                    }

                    activity.progressDialog.setTitle(title);
                    activity.progressDialog.setCancelable(false);
                    activity.progressDialog.show();

                    return;
                }

                if (what == 102) {
                    Dialog dialog = activity.progressDialog;
                    if (dialog != null) {
                        dialog.cancel();
                    }

                    activity.startActivity((Intent) message.obj);
                    activity.finish();
                    return;
                }

                if (what == 103) {
                    Dialog dialog = activity.progressDialog;
                    if (dialog != null) {
                        dialog.cancel();
                    }

                    activity.finish();
                    return;
                }

                return;
            }

            case 6: {
                RecordDialog dialog = (RecordDialog) this.target;
                // message.what indexes micIcons, so it must lie between 0 and micIcons.length - 1
                // or an ArrayIndexOutOfBoundsException is thrown.
                dialog.imageView.setBackgroundResource(dialog.micIcons[message.what]);
                return;
            }
            default: {
                // Any mode outside 0 to 6 lands here and expects a MyActivitySelectMusic target.
                if (message.arg1 == 1){
                    ConfirmDialog dialog = ((MyActivitySelectMusic)this.target).stopDialog;
                    if (dialog != null){
                        dialog.cancel();
                    }
                }
                return;
            }
        }
    }
}
