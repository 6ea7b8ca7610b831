/*
 * Generated-style layout resource id constant for this package.
 */
package com.ixnelor.android.gzdsq.extend;

public final class R$layout {
    public static int activity_splash = 2131361841;

    private R$layout() {
    }
}
