/*
 * Full-screen web page viewer. It loads the URL from the "url" extra into a WebView with
 * JavaScript and DOM storage on, shows the "title" extra in the header and passes load progress to
 * the progress bar. Links stay inside the WebView, and the back key walks the WebView history
 * before closing the screen.
 */
package com.zenvovex.yybs.xiao;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvovex.yybs.R;
import com.zenvovex.yybs.tool.TouchFeedbackListener;
import com.zenvovex.yybs.unit.MyAdActivity;

public class TouTiaoActivity extends MyAdActivity {
	private ProgressBar progressBar;
	/**
	 * Package-private; onKeyDown reads it to step back through the page history.
	 */
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131296347);

		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		back.setOnTouchListener(new TouchFeedbackListener(back));

		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getIntent().getStringExtra("title"));

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webview);
        // Any error while setting up the WebView is caught and ignored, so onCreate still finishes
        // with the header in place.
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webView.loadUrl(getIntent().getStringExtra("url"));

            // 覆盖WebView默认使用第三方或系统默认浏览器打开网页的行为，使网页用WebView打开
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                    view.loadUrl(url);
                    return true;
                }

            });

            // Forwards each loading progress value straight to the bar from the layout.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setProgress(newProgress);
                }
            });
        } catch (Throwable e) {}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps through the WebView history; once at the first page, it finishes
            // the activity.
            if(webView.canGoBack()) {
                webView.goBack();//返回上个页面
                return true;
            }

            finish();
        }

        // Returns false for every other key, and after finishing, without calling super.
        return false;
    }

	/**
	 * Empty and without super, so no WebView or view state is saved into outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
    }
}
