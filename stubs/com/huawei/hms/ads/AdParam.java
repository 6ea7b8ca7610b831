// Stand-in for Huawei's HMS ads SDK: an empty ad request; the stand-ins load no ad.
package com.huawei.hms.ads;

public final class AdParam {

    private AdParam() {
    }

    public static final class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
