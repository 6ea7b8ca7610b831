/*
 * Keeps every link navigation inside the same WebView by loading the URL there and returning true;
 * both mode branches do the same.
 */
package app.storage;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlLoader extends WebViewClient {

    public final int mode;

    public UrlLoader(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (mode) {
            case 0:
                view.loadUrl(url);
                return true;
            default:
                view.loadUrl(url);
                return true;
        }
    }
}
