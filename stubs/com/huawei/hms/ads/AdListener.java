// Stand-in for Huawei's HMS ads SDK: banner and interstitial ad events. Every callback is a no-op
// that the app overrides; the stand-ins only ever call onAdFailed.
package com.huawei.hms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdLeave() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLoaded() {
    }

    public void onAdImpression() {
    }
}
