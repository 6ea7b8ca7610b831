/*
 * Every overridden query returns 0 or an empty string, and copy returns the same instance.
 */
package app.settings;

import android.content.Context;

import java.util.HashSet;

// Entry with no schedule and empty texts.
public final class EmptyItem extends AlarmConfig {

    public EmptyItem(String fileName) {
        super(fileName);
    }

    @Override
    public final long getNextTime(HashSet skipSet) {
        return 0L;
    }

    @Override
    public final int getIcon() {
        return 0;
    }

    @Override
    public final String getTitle(Context context) {
        return "";
    }

    @Override
    public final String getCountdownText(Context context) {
        return "";
    }

    @Override
    public final long getDelayMillis() {
        return 0L;
    }

    @Override
    public final String getTimeText(Context context) {
        return "";
    }

    @Override
    public final AlarmConfig copy() {
        // Returns this rather than a new object, so a caller that edits the copy edits the
        // original too.
        return this;
    }
}
