/*
 * Waits on its own thread, then posts an empty Message to the held dialog's handler and clears
 * that dialog's running flag. A LoadingDialog waits delay times 1000 ms (5 × 1000) and a
 * ProgressDialog2 waits delay ms (5000), so both wait five seconds. An exception, such as an
 * interrupt during sleep, is swallowed, and then neither the message is sent nor the flag cleared.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Message;

import app.storage.ProgressDialog2;

public final class DelayedMessageThread extends Thread {
    /**
     * 0 takes the LoadingDialog branch; any other value, here 1, falls to default and casts dialog
     * to ProgressDialog2.
     */
    public final int kind;
    public final Dialog dialog;
    // Seconds for a LoadingDialog, milliseconds for a ProgressDialog2
    public final int delay;

    public DelayedMessageThread(LoadingDialog loadingDialog) {
        super();
        this.kind = 0;
        this.dialog = loadingDialog;
        this.delay = 5;
    }

    public DelayedMessageThread(ProgressDialog2 progressDialog) {
        super();
        this.kind = 1;
        this.dialog = progressDialog;
        this.delay = 5000;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                final ProgressDialog2 progressDialog = (ProgressDialog2)this.dialog;

                try {
                    final int n = this.delay;

                    Thread.sleep((long)n);
                    progressDialog.timer.sendMessage(new Message());
                    // running is cleared only after the message is queued.
                    progressDialog.running = false;
                }
                catch (Exception ex) {}
                break;
            }
            case 0: {
                final LoadingDialog loadingDialog = (LoadingDialog)this.dialog;
                try {
                    final int n2 = this.delay;
                    final int msPerSecond = 1000;
                    Thread.sleep((long)(n2 * msPerSecond));
                    loadingDialog.handler.sendMessage(new Message());
                    loadingDialog.running = false;
                }
                catch (Exception ex2) {}
                break;
            }
        }
    }
}
