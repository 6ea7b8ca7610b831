/*
 * A concrete ProgressDialog2 that adds nothing beyond the base constructor.
 */
package app.storage;

import android.content.Context;

public final class DefaultProgressDialog extends ProgressDialog2 {

    public DefaultProgressDialog(Context context) {
        super(context);
    }
}
