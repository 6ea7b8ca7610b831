package app.settings;

import android.content.Context;

import java.util.HashSet;

/**
 * Placeholder config that keeps only its path. It has no name, parent, summary or description, a
 * size of 0, and is not editable, deletable or playable.
 */
public final class NullAlarmItem extends AlarmConfig {
    @Override
    public final String getDisplayName(Context context) {
        return null;
    }

    @Override
    public AlarmConfig getParent() {
        return null;
    }

    @Override
    public final long getLastModified() {
        return 0L;
    }

    @Override
    public final int getRepeatCount() {
        return 0;
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    @Override
    public final boolean isDeletable() {
        return false;
    }

    @Override
    public final boolean isPlayable() {
        return false;
    }

    /**
     * Contributes nothing to the size and leaves the given set untouched.
     */
    @Override
    public final long sizeOf(HashSet files) {
        return 0L;
    }

    @Override
    public final String getSummary(Context context) {
        return null;
    }

    @Override
    public final String getDescription(Context context) {
        return null;
    }

    @Override
    public boolean isSilent() {
        return false;
    }

    public NullAlarmItem(String path) {
        super(path);
    }
}
