// Stand-in for Huawei's HMS ads SDK: rewarded-ad load events, overridden by the app. The stand-in
// RewardAd only ever calls onRewardAdFailedToLoad.
package com.huawei.hms.ads.reward;

public abstract class RewardAdLoadListener {

    public void onRewardAdFailedToLoad(int errorCode) {
    }

    public void onRewardedLoaded() {
    }
}
