// Stand-in for Huawei's HMS ads SDK: there is no ad service to start, so init does nothing.
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {

    private HwAds() {
    }

    public static void init(Context context) {
    }
}
