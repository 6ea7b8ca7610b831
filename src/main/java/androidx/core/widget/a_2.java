package androidx.core.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

/**
 * Permission, audio device and telephony calls of API 23 and later, shared by the app's classes.
 */
public final class a_2 {
    private a_2() {}

    public static int a(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
    }

    public static int x(Context context) {
        return context.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
    }

    public static int e(Context context) {
        return context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Request code 1024, which MyAdActivity answers with onPermissionsGranted or a denial dialog. */
    public static void k(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 1024);
    }

    /** Request code 15024, the notification permission request. */
    public static void s(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 15024);
    }

    public static AudioDeviceInfo[] w(AudioManager audioManager) {
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
    }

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
