/*
 * An AlarmConfig that carries only a path: every override returns null, 0 or false, and copy
 * returns null, so callers of copy, getTitle, getTimeText or getCountdownText must cope with a
 * null result.
 */
package app.settings;

import android.content.Context;

import java.util.HashSet;

public final class NullAlarmItem extends AlarmConfig {
    @Override
    public final String getTimeText(Context context) {
        return null;
    }

    @Override
    public AlarmConfig copy() {
        return null;
    }

    @Override
    public final long getDelayMillis() {
        return 0L;
    }

    @Override
    public final int getIcon() {
        return 0;
    }

    @Override
    public final boolean isLight() {
        return false;
    }

    @Override
    public final boolean isPopup() {
        return false;
    }

    @Override
    public final boolean isVibrate() {
        return false;
    }

    @Override
    public final long getNextTime(HashSet files) {
        return 0L;
    }

    @Override
    public final String getTitle(Context context) {
        return null;
    }

    @Override
    public final String getCountdownText(Context context) {
        return null;
    }

    @Override
    public boolean isShowNotice() {
        return false;
    }

    /**
     * The path is handed to the AlarmConfig constructor unchanged, and no other state is set.
     */
    public NullAlarmItem(String path) {
        super(path);
    }
}
