// Stand-in for Huawei's HMS ads SDK: an empty splash-ad view (inflated from a layout) that loads
// no ad. Each load reports a "no ad" failure on the main thread, so the app leaves the splash.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;

public class SplashView extends FrameLayout {

    /** Error code passed to onAdFailedToLoad: no ad was returned. */
    private static final int NO_AD = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int sloganResId;
    private int audioFocusType;

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSloganResId(int resId) {
        this.sloganResId = resId;
    }

    public void setAudioFocusType(int type) {
        this.audioFocusType = type;
    }

    public void load(String adId, int orientation, AdParam param, final SplashAdLoadListener listener) {
        if (listener != null) {
            mainHandler.post(() -> listener.onAdFailedToLoad(NO_AD));
        }
    }

    /** Splash-ad events, overridden by the app. The stand-in only calls onAdFailedToLoad. */
    public abstract static class SplashAdLoadListener {

        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
