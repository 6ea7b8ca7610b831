package com.ixnelor.android.gzdsq;

/**
 * Holds the ring mode shared by the application, the service and the receivers.
 */
public final class CustomApplication {
    private CustomApplication() {}

    /**
     * Ring mode: sound, vibration only, or silent. Stored by name() in jingyintype.opt.
     */
    public enum JingyinType {
        NORMAL,
        VIBRATE,
        MUTE
    }
}
