/*
 * Turns the synthesis thread's messages into UI on the handler's thread. Code 101 opens a
 * non-cancelable progress dialog. Code 102 passes the text and file path to onTtsGenerated and
 * closes that dialog. Code 103 closes it and shows an error dialog. The code is read from arg1,
 * not what.
 */
package app.alarm.util;

import android.os.Handler;
import android.os.Message;

import app.storage.ProgressDialog2;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.tools.tts.OnTTSListener;

public final class TtsMessageHandler implements Handler.Callback {
    public final OnTTSListener ttsListener;

    public TtsMessageHandler(OnTTSListener ttsListener) {
        this.ttsListener = ttsListener;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int what = msg.arg1;

        if (what == 101) {
            OnTTSListener listener = ttsListener;
            listener.progressDialog = new ProgressDialog2(listener);
            listener.progressDialog.messageView.setText(listener.getString(R.string.wenzizhuanhuanzhong));
            listener.progressDialog.setCancelable(false);
            listener.progressDialog.show();
        } else if (what == 102) {
            // obj holds the pair [text, outputPath] built at the end of TtsSynthesisThread.run.
            String[] data = (String[]) msg.obj;
            ttsListener.onTtsGenerated(data[0], data[1]);

            // The null check covers a 102 or 103 arriving when no 101 has created the progress
            // dialog.
            if (ttsListener.progressDialog != null) {
                ttsListener.progressDialog.cancel();
            }
        } else if (what == 103) {
            if (ttsListener.progressDialog != null) {
                ttsListener.progressDialog.cancel();
            }

            TtsErrorDialog dialog = new TtsErrorDialog(ttsListener, ttsListener.getString(R.string.ttsshibai), 0);
            dialog.show();
        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
