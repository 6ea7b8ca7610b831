/*
 * A ProgressDialog subtype whose only constructor passes the Context straight to ProgressDialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;

public final class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
    }
}
