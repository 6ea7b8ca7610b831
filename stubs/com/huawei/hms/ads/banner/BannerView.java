// Stand-in for Huawei's HMS ads SDK: an empty banner view that loads no ad. Each load reports a
// "no ad" failure to the listener on the main thread; destroy() drops a failure not yet delivered.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {

    /** Error code passed to onAdFailed: no ad was returned. */
    private static final int NO_AD = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private String adId;
    private BannerAdSize size;
    private long refreshSeconds;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize size) {
        this.size = size;
    }

    public void setBannerRefresh(long seconds) {
        this.refreshSeconds = seconds;
    }

    public void loadAd(AdParam param) {
        final AdListener target = listener;
        if (target != null) {
            mainHandler.post(() -> target.onAdFailed(NO_AD));
        }
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
