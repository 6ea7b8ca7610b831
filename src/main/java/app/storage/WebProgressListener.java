/*
 * Closes the loading dialog of the hosting activity once its WebView passes 90 percent progress.
 * The mode chooses which activity type and dialog field are used.
 */
package app.storage;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixnelor.android.gzdsq.tools.PrivateActivity;
import com.ixnelor.android.gzdsq.tools.SDKXinxiqingdanActivity;

public final class WebProgressListener extends WebChromeClient {

    public final Activity activity;
    public final int mode;

    public WebProgressListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // The activity must match the mode, PrivateActivity for 0 and SDKXinxiqingdanActivity
        // otherwise, or the cast throws. Progress is reported repeatedly, so cancel can run for
        // each value above 90.
        switch (mode) {
            case 0:
                if (progress > 90) {
                    ((PrivateActivity) activity).privacyDialog.cancel();
                    break;
                }
                break;
            default:
                if (progress > 90) {
                    ((SDKXinxiqingdanActivity) activity).progressDialog.cancel();
                    break;
                }
                break;
        }
    }
}
