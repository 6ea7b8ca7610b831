/*
 * Holds six mutable int values: MyAppTheme is 2131624110, then dialog_style through
 * progress_dialog_style run consecutively from 2131624300.
 */
package com.ixnelor.android.gzdsq;

public final class R$style {
    private R$style() {}

    public static int MyAppTheme = 2131624110;

    public static int dialog_style = 2131624300;

    public static int luyin_dialog_style = 2131624301;

    public static int my_checkbox = 2131624302;

    public static int my_radiobutton = 2131624303;

    public static int progress_dialog_style = 2131624304;
}
