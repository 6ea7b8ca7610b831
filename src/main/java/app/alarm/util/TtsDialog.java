/*
 * Builds a centred dialog where the user edits text and sets speech speed and pitch on two 0–30
 * seek bars, then hands those choices to a background TtsSynthesisThread. The constructor wires
 * the views, the value labels and the button handlers. TtsSeekBarListener keeps the labels in step
 * with the bars, and onClick turns the bar positions into rate factors and starts the thread. The
 * listener and the two paths given at construction are held only so that thread can read them.
 * Both buttons close the dialog, and only OK starts synthesis.
 */
package app.alarm.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import app.storage.PressFadeListener;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.tools.tts.OnTTSListener;

public final class TtsDialog extends Dialog implements View.OnClickListener {
    public final EditText inputText;
    public final SeekBar speedSeekBar;
    public final SeekBar pitchSeekBar;
    public final TextView speedValue;
    public final TextView pitchValue;
    /**
     * Read by the synthesis thread, which posts its progress and result codes through this
     * listener's handler.
     */
    public final OnTTSListener listener;
    /**
     * Final destination of the audio. The on-device branch first writes tempPath and copies the
     * file here, while the remote branch writes here directly.
     */
    public final String outputPath;
    /**
     * Scratch file used only by the on-device engine branch.
     */
    public final String tempPath;

    public TtsDialog(Activity activity, String initialText, OnTTSListener listener, String outputPath, String tempPath) {
        super(activity, R.style.dialog_style);

        this.listener = listener;
        this.outputPath = outputPath;
        this.tempPath = tempPath;
        setContentView(R.layout.dialog_tts);

        Window window = getWindow();
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        float screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The width is the screen width times AppUtils.getScreenRatio.
        layoutParams.width = (int) (AppUtils.getScreenRatio(activity) * screenWidth);
        layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        // A transparent window background leaves only what the layout itself draws, with no
        // default dialog frame behind it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        inputText = (EditText) findViewById(R.id.edittext);
        // initialText must be non-null. An empty string leaves the field as the layout defines it.
        if (!initialText.isEmpty()) {
            inputText.setText(initialText);
        }

        speedSeekBar = (SeekBar) findViewById(R.id.yusubar);
        pitchSeekBar = (SeekBar) findViewById(R.id.yudiaobar);
        speedValue = (TextView) findViewById(R.id.yusuvalue);
        pitchValue = (TextView) findViewById(R.id.yudiaovalue);

        // The listeners are attached before setProgress so the call below fires onProgressChanged
        // and fills the labels. They read speedValue and pitchValue, which is why those views are
        // looked up first. Index 0 drives speed and 1 drives pitch.
        speedSeekBar.setOnSeekBarChangeListener(new TtsSeekBarListener(this, 0));
        pitchSeekBar.setOnSeekBarChangeListener(new TtsSeekBarListener(this, 1));

        // The range is 0–30 with 15 as the midpoint, which maps to factor 1.0 in onClick and in
        // the labels.
        speedSeekBar.setMax(30);
        pitchSeekBar.setMax(30);

        // Progress starts at 15, so both labels first show 1.00.
        speedSeekBar.setProgress(15);
        pitchSeekBar.setProgress(15);

        TextView okButton = (TextView) findViewById(R.id.okbutton);
        okButton.setOnClickListener(this);
        TextView cancelButton = (TextView) findViewById(R.id.cancelbutton);
        cancelButton.setOnClickListener(this);

        okButton.setOnTouchListener(new PressFadeListener(okButton));
        cancelButton.setOnTouchListener(new PressFadeListener(cancelButton));

        // Outside taps and the back key do not close the dialog, so only the two buttons can.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public final void cancel() {
        super.cancel();
        android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // After closing, the dim is set back to full, so each later show() lowers it again.
        layoutParams.dimAmount = 1.0f;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public final void show() {
        super.show();
        android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The dim is applied after super.show() to the visible window, and 0.5 half-darkens the
        // screen behind it.
        layoutParams.dimAmount = 0.5f;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public final void onClick(View view) {
        // cancel() runs for every click, so the cancel button needs no code of its own and its
        // branch is empty.
        cancel();

        if (view.getId() == R.id.okbutton) {
            // Above 15 the factor is (p-10)/5, so 16 gives 1.2 and 30 gives 4.0. Exactly 15 gives
            // 1.0. Below 15 the factor is p/16, so 8 gives 0.5 and 0 gives 0. The lower band tops
            // out at 14/16 = 0.875.
            float speed = 0;
            if (speedSeekBar != null) {
                int progress = speedSeekBar.getProgress();
                if (progress > 15) {
                    speed = (progress - 10) / 5f;
                } else if (progress == 15) {
                    speed = 1;
                } else {
                    speed = progress / 16f;
                }
            }

            // Pitch uses the same mapping as speed.
            float pitch = 0;
            if (pitchSeekBar != null) {
                int progress = pitchSeekBar.getProgress();
                if (progress > 15) {
                    pitch = (progress - 10) / 5f;
                } else if (progress == 15) {
                    pitch = 1;
                } else {
                    pitch = progress / 16f;
                }
            }

            // Trimming and removing CR and LF joins lines with no space, so "a\nb" becomes "ab".
            String content = inputText.getText().toString().trim()
                    .replaceAll("\n", "")
                    .replaceAll("\r", "");

            // The thread does the work off the UI thread and reports through the listener's
            // handler.
            new TtsSynthesisThread(this, speed, pitch, content).start();
        } else if (view.getId() == R.id.cancelbutton) {
        }
    }
}
