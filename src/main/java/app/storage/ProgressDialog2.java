/*
 * A non-cancelable loading dialog with a message and a frame-animation spinner. While running is
 * false, showWithFinish shows it, stores a finish listener and starts a DelayedMessageThread. The
 * spinner starts when the window's focus changes, which means once the window is on screen.
 */
package app.storage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.DelayedMessageThread;
import app.listeners.UiMessageHandler;
import com.ixnelor.android.gzdsq.R;

public class ProgressDialog2 extends Dialog {

    public final UiMessageHandler timer;
    public boolean running;
    public final AnimationDrawable spinner;
    public final TextView messageView;
    public DialogInterface.OnClickListener finishListener;

    public ProgressDialog2(Context context) {
        super(context, R.style.progress_dialog_style);
        running = false;
        setContentView(R.layout.dilaog_progress);
        WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
        lpWindow.gravity = Gravity.CENTER;
        messageView = (TextView) findViewById(R.id.id_tv_loadingmsg);
        messageView.setText(getContext().getString(R.string.chulizhong));
        ImageView loadingImageView = (ImageView) findViewById(R.id.loadingImageView);
        // The image's background must be an AnimationDrawable, or this cast throws.
        spinner = (AnimationDrawable) loadingImageView.getBackground();
        setCancelable(false);
        timer = new UiMessageHandler(this, 3);
    }

    public void setFinishListener(DialogInterface.OnClickListener listener) {
        this.finishListener = listener;
    }

    public final void showWithFinish(DialogInterface.OnClickListener listener) {
        super.show();
        // While running is true, later calls only show the dialog again: no new thread starts and
        // the earlier listener stays.
        if (isShowing() && !running) {
            this.finishListener = listener;
            running = true;
            new DelayedMessageThread(this).start();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // This runs on gaining and on losing focus, since hasFocus is not checked.
        spinner.start();
    }
}
