/*
 * Dialog that starts the frame animation on its loading image on every window focus change;
 * handler, running and clickListener are public so the delay thread and the message handler can
 * reach them.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import app.listeners.UiMessageHandler;
import com.ixnelor.android.gzdsq.R;

public final class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int n) {
        super(context, n);
    }
    public UiMessageHandler handler;
    public boolean running;
    public DialogInterface.OnClickListener clickListener;

    @Override
    public final void onWindowFocusChanged(boolean focused) {
        // Runs both on gaining and on losing focus; the image's background must be an
        // AnimationDrawable or the cast throws.
        ImageView view = (ImageView)this.findViewById(R.id.loadingImageView);
        ((AnimationDrawable)view.getBackground()).start();
    }
}
