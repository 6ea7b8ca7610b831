// Stand-in for the OMID ad-verification library: who owns an ad session's events. Only the value
// the app's own helpers compare against is here.
package com.iab.omid.library.huawei.adsession;

public enum Owner {
    NATIVE
}
