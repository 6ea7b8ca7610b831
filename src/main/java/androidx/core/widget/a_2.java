package androidx.core.widget;

import android.telephony.TelephonyManager;

/**
 * Telephony calls of API 26 and later that the registration code makes.
 */
public final class a_2 {
    private a_2() {}

    /** IMEI of slot 0, or "" when it cannot be read. */
    public static String j(TelephonyManager tm) {
        try {
            return tm.getImei(0);
        } catch (Throwable t) {
            return "";
        }
    }

    /** IMEI of slot 1, or "" when it cannot be read. */
    public static String y(TelephonyManager tm) {
        try {
            return tm.getImei(1);
        } catch (Throwable t) {
            return "";
        }
    }

    /** MEID of slot 0, or "" when it cannot be read. */
    public static String B(TelephonyManager tm) {
        try {
            return tm.getMeid(0);
        } catch (Throwable t) {
            return "";
        }
    }

    /** MEID of slot 1, or "" when it cannot be read. */
    public static String D(TelephonyManager tm) {
        try {
            return tm.getMeid(1);
        } catch (Throwable t) {
            return "";
        }
    }
}
