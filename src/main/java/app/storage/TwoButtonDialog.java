/*
 * A centred question dialog with a message and two buttons; subclasses supply onOkClicked and
 * onCancelClicked. Any button click first cancels the dialog, then calls the callback for the
 * button that was tapped. show() dims the background to half and cancel() sets the dim back to
 * full.
 */
package app.storage;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.alarm.util.AppUtils;
import com.ixnelor.android.gzdsq.R;

public abstract class TwoButtonDialog extends Dialog implements View.OnClickListener {

    public final TextView cancelButton;
    public final TextView okButton;

    public TwoButtonDialog(Context context, String text) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_xunwen_title);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The width is the screen width times the ratio, truncated to whole pixels; the height
        // follows the content.
        lp.width = (int) (screenWidth * AppUtils.getScreenRatio(context));
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 17 is the value of Gravity.CENTER.
        lp.gravity = 17;
        window.setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView textView = (TextView) findViewById(R.id.messagetext);
        textView.setText(text);
        okButton = (TextView) findViewById(R.id.okbutton);
        okButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.cancelbutton);
        cancelButton.setOnClickListener(this);
        // Both buttons fade while pressed; the touch listeners return false, so clicks still
        // arrive.
        okButton.setOnTouchListener(new PressFadeListener(okButton));
        cancelButton.setOnTouchListener(new PressFadeListener(cancelButton));
        setCanceledOnTouchOutside(false);
        // Outside taps and Back are both disabled, so the two buttons are the only way to close
        // the dialog.
        setCancelable(false);
    }

    public abstract void onCancelClicked();

    public abstract void onOkClicked();

    @Override
    public final void cancel() {
        super.cancel();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 1.0f;
        getWindow().setAttributes(lp);
    }

    @Override
    public final void onClick(View v) {
        // Cancelling comes first, so either callback runs with the dialog already closed; a click
        // from any other view id only closes it.
        cancel();
        if (v.getId() == R.id.okbutton) {
            onOkClicked();
        } else if (v.getId() == R.id.cancelbutton) {
            onCancelClicked();
        }
    }

    @Override
    public final void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
    }
}
