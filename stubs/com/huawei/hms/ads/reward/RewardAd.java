// Stand-in for Huawei's HMS ads SDK: loads no rewarded ad. Each load reports a "no ad" failure to
// its listener on the main thread; isLoaded() is false and show() does nothing.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;

public class RewardAd {

    /** Error code passed to onRewardAdFailedToLoad: no ad was returned. */
    private static final int NO_AD = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adId;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam param, final RewardAdLoadListener listener) {
        if (listener != null) {
            mainHandler.post(() -> listener.onRewardAdFailedToLoad(NO_AD));
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
