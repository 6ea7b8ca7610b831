// Stand-in for Huawei's HMS ads SDK: a banner size token. The stand-in banner shows nothing, so
// the size is not used for layout.
package com.huawei.hms.ads;

public final class BannerAdSize {

    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize();

    private BannerAdSize() {
    }
}
