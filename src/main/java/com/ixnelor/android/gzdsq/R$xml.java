/*
 * Holds seven mutable int values that run from 2131755008 to 2131755014 in steps of one, in
 * declaration order, with no gap.
 */
package com.ixnelor.android.gzdsq;

public final class R$xml {
    private R$xml() {}

    public static int alarm_appwidget = 2131755008;

    public static int alarm_appwidget2 = 2131755009;

    public static int alarm_appwidget3 = 2131755010;

    public static int alarm_appwidget4 = 2131755011;

    public static int file_paths = 2131755012;

    public static int network_security_config = 2131755013;

    public static int ixnelor_file_path = 2131755014;
}
