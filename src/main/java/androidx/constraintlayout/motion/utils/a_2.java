package androidx.constraintlayout.motion.utils;

/**
 * String helpers that the registration code calls.
 */
public final class a_2 {
    private a_2() {}

    public static String d(String first, String second) {
        return first + second;
    }

    public static StringBuilder h(String text) {
        return new StringBuilder().append(text);
    }
}
