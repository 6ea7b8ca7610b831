// Stand-in for Huawei's HMS ads SDK: loads no ad. Each load reports a "no ad" failure to the
// listener on the main thread; show() does nothing.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    /** Error code passed to onAdFailed: no ad was returned. */
    private static final int NO_AD = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private String adId;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        final AdListener target = listener;
        if (target != null) {
            mainHandler.post(() -> target.onAdFailed(NO_AD));
        }
    }

    public void show(Activity activity) {
    }
}
