/*
 * Generated-style resource id constants for this package.
 */
package com.ixnelor.android.gzdsq.extend;

public final class R$id {
    public static int logo = 2131165704;
    public static int splash_ad_view = 2131165858;

    private R$id() {
    }
}
