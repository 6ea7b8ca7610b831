/*
 * Sets up a portrait screen with translucent bars and a WebView, then shows a non-cancelable
 * loading dialog and starts a BackgroundTask bound to this activity. Two UiMessageHandlers are
 * created: dialogAction for this activity, and one stored on the dialog itself. The WebView gets
 * JavaScript, DOM storage, a UrlLoader and a WebProgressListener, and it is destroyed with the
 * activity.
 */
package com.ixnelor.android.gzdsq.tools;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import app.listeners.BackgroundTask;
import app.listeners.ActionClickListener;
import app.listeners.UiMessageHandler;

import app.dialog.LoadingDialog;

import app.storage.PressFadeListener;
import app.storage.UrlLoader;
import app.storage.WebProgressListener;

public class SDKXinxiqingdanActivity extends MyAdActivity {
    public WebView webView;
    public LoadingDialog progressDialog;
    public UiMessageHandler dialogAction;

    public final void showLoadingDialog(){
        // The dialog is built in a fixed order: style, content layout, centred gravity and
        // handler. It is then made non-cancelable and shown. Only after that is the background
        // task started, so the dialog and its handler already exist when the task begins.
        LoadingDialog dialog=new LoadingDialog(this,R.style.progress_dialog_style);
        // Starts not running; the dialog's own handler is created before it is shown.
        dialog.running=false;
        dialog.setContentView(R.layout.dilaog_progress);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.handler=new UiMessageHandler(dialog,1);
        progressDialog=dialog;
        dialog.setCancelable(false);
        progressDialog.show();
        new BackgroundTask(this,3).start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdkxinxiqingdan);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The status and navigation bars become translucent, so the window draws behind them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        ImageView backview=(ImageView)findViewById(R.id.backview);
        backview.setOnClickListener(new ActionClickListener(this,7));
        backview.setOnTouchListener(new PressFadeListener(backview));

        // This is created before showLoadingDialog starts the background task, so it already
        // exists when that task runs.
        dialogAction=new UiMessageHandler(this,4);

        webView=(WebView)findViewById(R.id.webview);
        try{
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new UrlLoader(1));
            webView.setWebChromeClient(new WebProgressListener(this,1));

            // Any failure while configuring the WebView or showing the dialog is logged, and the
            // activity stays open.
            showLoadingDialog();
        }catch (Throwable throwable){
            Log.e("SDKXinxiqingdanActivity", "WebView setup or loading dialog failed", throwable);
        }
    }
    @Override
    public final void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
