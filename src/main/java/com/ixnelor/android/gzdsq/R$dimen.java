/*
 * Holds one mutable int, alarm_item_height, which is set to 2131034190 when the class initializes.
 */
package com.ixnelor.android.gzdsq;

public final class R$dimen {
    private R$dimen() {}

    public static int alarm_item_height = 2131034190;
}
