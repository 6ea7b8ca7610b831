/*
 * Generated-style XML resource id constant for this package.
 */
package com.ixnelor.android.gzdsq.extend;

public final class R$xml {
    public static int network_security_config = 2131755013;

    private R$xml() {
    }
}
