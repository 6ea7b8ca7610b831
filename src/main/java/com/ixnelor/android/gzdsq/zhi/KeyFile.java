package com.ixnelor.android.gzdsq.zhi;

import java.io.File;

/**
 * The registration file, and the key that scrambles the device code shown for registration.
 */
public final class KeyFile extends File {
    public KeyFile(String path) {
        super(path);
    }

    /**
     * A small key taken from the code: the sum of its characters modulo 7, plus 1.
     */
    public static int keyJiami(String code) {
        int sum = 0;
        for (char c : code.toCharArray()) {
            sum += c;
        }
        return sum % 7 + 1;
    }
}
