/*
 * Shows a centred confirmation dialog with an OK button in one of two setups chosen by the
 * constructor. Mode 0 shows a given message and can only be closed by its button. Mode 1 uses
 * another layout and can also be closed with Back. Subclasses supply onFinished: in mode 0 only an
 * OK click reaches it, while in mode 1 every cancel does, including the one a click triggers.
 * show() dims the background to half and cancel() sets the dim back to full.
 */
package app.storage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.alarm.util.AppUtils;
import com.ixnelor.android.gzdsq.R;

public abstract class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Fixed at construction: 0 for the message constructor and 1 for the Activity constructor;
     * cancel, onClick and show all branch on it.
     */
    public final int mode;

    public ConfirmDialog(Context context, String text) {
        super(context, R.style.dialog_style);
        this.mode = 0;
        setContentView(R.layout.dialog_tishi_title);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The width is a fraction of the screen width, truncated to whole pixels; for example a
        // ratio of 0.8 on a 1080-pixel screen gives 864.
        lp.width = (int) (screenWidth * AppUtils.getScreenRatio(context));
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView textView = (TextView) findViewById(R.id.messagetext);
        textView.setText(text);
        TextView okButton = (TextView) findViewById(R.id.okbutton);
        okButton.setOnClickListener(this);
        // The fade listener returns false, so the tap still reaches onClick.
        okButton.setOnTouchListener(new PressFadeListener(okButton));
        // With both calls the dialog ignores outside taps and Back, so the OK button is the only
        // way to close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public ConfirmDialog(Activity activity) {
        super(activity, R.style.dialog_style);
        this.mode = 1;
        setContentView(R.layout.dialog_play);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        lp.width = (int) (screenWidth * AppUtils.getScreenRatio(activity));
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 17 is the value of Gravity.CENTER, as used by the other constructor.
        lp.gravity = 17;
        window.setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView okButton = (TextView) findViewById(R.id.okbutton);
        okButton.setOnTouchListener(new PressFadeListener(okButton));
        okButton.setOnClickListener(this);
        // setCancelable is not called here, so Back still cancels this dialog and, through
        // cancel(), runs onFinished.
        setCanceledOnTouchOutside(false);
    }

    public abstract void onFinished();

    @Override
    public void cancel() {
        switch (mode) {
            case 0:
                // The dim amount is written after super.cancel() and stays at 1.0 until show()
                // sets 0.5 again.
                super.cancel();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.dimAmount = 1.0f;
                getWindow().setAttributes(lp);
                break;
            default:
                // In mode 1 every cancel also runs the callback
                super.cancel();
                WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                lp2.dimAmount = 1.0f;
                getWindow().setAttributes(lp2);
                onFinished();
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // The dialog is cancelled before onFinished runs, so the callback sees it already
                // closed.
                cancel();
                if (v.getId() == R.id.okbutton) {
                    onFinished();
                    break;
                }
                break;
            default:
                // cancel() already runs onFinished in mode 1
                cancel();
                break;
        }
    }

    @Override
    public final void show() {
        switch (mode) {
            case 0:
                // The attributes are changed after super.show(), so they apply to the window that
                // is now shown.
                super.show();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.dimAmount = 0.5f;
                getWindow().setAttributes(lp);
                break;
            default:
                super.show();
                WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                lp2.dimAmount = 0.5f;
                getWindow().setAttributes(lp2);
                break;
        }
    }
}
