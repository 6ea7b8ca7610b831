package androidx.constraintlayout.motion.utils;

import android.content.Context;

import app.listeners.AlarmApplication;

import java.util.HashMap;

/**
 * String helpers shared by the app's classes. f builds paths under the app's data directory,
 * AlarmApplication.getMusicDir(), the same root CalendarCacheWriter writes to.
 */
public final class a_2 {
    private a_2() {}

    /** Appends the string resource resId to sb. */
    public static String a(Context context, int resId, StringBuilder sb) {
        return sb.append(context.getString(resId)).toString();
    }

    public static String d(String first, String second) {
        return first + second;
    }

    /** Appends the data directory and then name to sb, e.g. ".../gzdsq/temp/". */
    public static String f(StringBuilder sb, String name) {
        return sb.append(AlarmApplication.getMusicDir()).append(name).toString();
    }

    public static String g(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static StringBuilder h(String text) {
        return new StringBuilder().append(text);
    }

    /** Puts two entries into map. */
    public static void k(int key1, HashMap map, String value1, int key2, String value2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }

    public static String n(String first, String second) {
        return first + second;
    }
}
