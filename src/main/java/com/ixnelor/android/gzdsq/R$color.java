/*
 * Holds two mutable int values, 2130968609 and 2130968758, in a class that cannot be instantiated.
 */
package com.ixnelor.android.gzdsq;

public final class R$color {
    private R$color() {}

    public static int bgcolor = 2130968609;

    public static int viewcolor = 2130968758;
}
