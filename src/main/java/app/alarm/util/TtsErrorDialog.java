/*
 * Error dialog built on ConfirmDialog: the base class receives the message, duration is only
 * stored, and onFinished and the three private helpers have empty bodies.
 */
package app.alarm.util;

import android.content.Context;

import app.storage.ConfirmDialog;

public final class TtsErrorDialog extends ConfirmDialog {
    public final int duration;

    public TtsErrorDialog(Context context, String message, int duration) {
        super(context, message);
        this.duration = duration;
    }

    private void clearBuffers() {
    }

    private void resetState() {
    }

    private void releaseResources() {
    }

    @Override
    public final void onFinished() {
    }
}
