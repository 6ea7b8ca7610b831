// Stand-in for Huawei's HMS ads SDK: rewarded-ad display events, overridden by the app. The
// stand-in RewardAd never shows an ad, so none of these is called.
package com.huawei.hms.ads.reward;

public abstract class RewardAdStatusListener {

    public void onRewardAdOpened() {
    }

    public void onRewardAdClosed() {
    }

    public void onRewardAdFailedToShow(int errorCode) {
    }

    public void onRewarded(Reward reward) {
    }
}
