/*
 * Two-button confirmation dialog that, on OK, asks the activity for every permission name in items
 * under request code 1024; Cancel does nothing.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.storage.TwoButtonDialog;

public final class PermissionTask extends TwoButtonDialog {
    public final int mode;
    /**
     * Must hold only Strings, because toArray into a String array throws ArrayStoreException for
     * any other element type.
     */
    public final List items;
    public final Activity activity;

    public PermissionTask(Context context, String title, ArrayList items, Activity activity, int mode) {
        super((Context)context, (String)title);
        this.mode = mode;

        this.items = items;
        this.activity = activity;
    }

    @Override
    public final void onOkClicked() {
        String[] perm;
        // All three mode branches build the same array and make the same call, so mode does not
        // change the outcome.
        switch (this.mode) {
            case 0:
            {
                perm = new String[this.items.size()];
                this.items.toArray(perm);

                // The activity's onRequestPermissionsResult receives 1024 as requestCode;
                // Activity.requestPermissions needs API level 23 or higher.
                activity.requestPermissions(perm, 1024);
                return;
            }
            case 1:
                perm = new String[this.items.size()];
                this.items.toArray(perm);

                activity.requestPermissions(perm, 1024);
                return;
            default:
                perm = new String[this.items.size()];
                this.items.toArray(perm);

                activity.requestPermissions(perm, 1024);
        }
    }

    @Override
    public final void onCancelClicked() {
        // Nothing to do on cancel, whatever the mode
    }
}
