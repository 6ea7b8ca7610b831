/*
 * One click handler for GerenxinxiActivity, where the action code picks what a tap does. It can
 * close the activity, open one of four document activities, or delete a stored file and show a
 * DeleteConfirmDialog.
 */
package app.storage;

import android.content.Intent;
import android.view.View;

import app.listeners.AlarmApplication;
import com.ixnelor.android.gzdsq.tools.GerenxinxiActivity;
import com.ixnelor.android.gzdsq.tools.PrivateActivity;
import com.ixnelor.android.gzdsq.tools.SDKXinxiqingdanActivity;
import com.ixnelor.android.gzdsq.tools.XieyiActivity;
import com.ixnelor.android.gzdsq.tools.XinxiqingdanActivity;
import ads.DeleteConfirmDialog;

public final class NavClickListener implements View.OnClickListener {

    public final GerenxinxiActivity activity;
    /**
     * 0 finishes the activity, 1 to 4 each have their own case, and any other value opens
     * SDKXinxiqingdanActivity.
     */
    public final int action;

    public NavClickListener(GerenxinxiActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.startActivity(new Intent(activity, PrivateActivity.class));
                break;
            case 2:
                activity.startActivity(new Intent(activity, XieyiActivity.class));
                break;
            case 3:
                // The deletion comes first and nothing here undoes it; the dialog, given this
                // listener and mode 1, only shows afterwards.
                AlarmApplication.instance.xieyiFile().delete();
                DeleteConfirmDialog dialog = new DeleteConfirmDialog(this, activity, 1);
                dialog.show();
                break;
            case 4:
                activity.startActivity(new Intent(activity, XinxiqingdanActivity.class));
                break;
            default:
                activity.startActivity(new Intent(activity, SDKXinxiqingdanActivity.class));
                break;
        }
    }
}
