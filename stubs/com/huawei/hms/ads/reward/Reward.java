// Stand-in for Huawei's HMS ads SDK: the reward granted after a rewarded ad. The stand-ins never
// show an ad, so none is ever created.
package com.huawei.hms.ads.reward;

public class Reward {
}
