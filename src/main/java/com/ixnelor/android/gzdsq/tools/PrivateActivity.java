/*
 * Shows a web page on a portrait-only screen. A non-cancelable progress dialog is shown before
 * loading, and a WebProgressListener follows the page. The page address has a default and is
 * replaced by a second address under the channel check below. The WebView is destroyed along with
 * the activity.
 */
package com.ixnelor.android.gzdsq.tools;

import app.alarm.util.AppUtils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixnelor.android.gzdsq.R;

import app.listeners.ActionClickListener;
import app.listeners.AlarmApplication;

import app.storage.PressFadeListener;
import app.storage.ProgressDialog2;
import app.storage.UrlLoader;
import app.storage.WebProgressListener;

public class PrivateActivity extends Activity {
    public WebView webView;
    public ProgressDialog2 privacyDialog;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private);
        AppUtils.setTransparentStatusBar(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ImageView backview=(ImageView)findViewById(R.id.backview);
        backview.setOnClickListener(new ActionClickListener(this,6));
        backview.setOnTouchListener(new PressFadeListener(backview));
        webView=(WebView)findViewById(R.id.taifengwebview);
        // Any Throwable raised in this block is caught and dropped. A failure therefore leaves the
        // screen open with no page loaded.
        try{
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new UrlLoader(0));

            privacyDialog=new ProgressDialog2(this);
            privacyDialog.setCancelable(false);
            privacyDialog.showWithFinish(null);
            webView.setWebChromeClient(new WebProgressListener(this,0));
            String url="http://docs.example/private-naozhong.html";

            // The second address is used only if isGoogleChannel is true and the lowercased
            // channel meta-data value does not contain "google". If the package lookup fails, the
            // error is printed and the default address stays.
            if(AlarmApplication.instance.isGoogleChannel()){
                try {
                    ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
                    String channelName = appInfo.metaData.getString("UMENG_CHANNEL");
                    channelName=channelName.toLowerCase();
                    if(!channelName.contains("google")){
                        url="http://docs.example/privacypolicy_nz_en.html";
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            webView.loadUrl(url);

        }catch (Throwable throwable){
        }
    }
    @Override
    public final void onDestroy() {
        // Releases the WebView before the superclass teardown.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
