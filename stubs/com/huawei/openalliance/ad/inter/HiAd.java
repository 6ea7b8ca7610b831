// Stand-in for Huawei's ads kit core: a single shared instance whose log setup does nothing.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public final class HiAd {

    private static final HiAd INSTANCE = new HiAd();

    private HiAd() {
    }

    public static HiAd getInstance(Context context) {
        return INSTANCE;
    }

    public void initLog(boolean enable, int level) {
    }
}
