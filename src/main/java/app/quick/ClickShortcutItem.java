/*
 * Alarm configuration entry with no fields of its own whose only enabled behaviour is the popup.
 * Notice, light and vibration are off, the timing getters return 0 and the text getters return
 * null. Its icon and label come from fixed resources, and copy() duplicates only the state held by
 * the base class.
 */
package app.quick;

import android.content.Context;

import com.ixnelor.android.gzdsq.R;

import java.util.HashSet;

import app.listeners.AlarmApplication;
import app.settings.AlarmConfig;

public final class ClickShortcutItem extends AlarmConfig {

    @Override
    public final boolean isPopup() {
                // This is the one behaviour flag this item turns on.
                return true;
            }

    @Override
    public final AlarmConfig copy() {
        ClickShortcutItem copy = new ClickShortcutItem("");
        // With no fields of its own, the base copyTo carries everything, and the new item starts
        // with an empty id.
        super.copyTo(copy);
        return copy;
            }

            @Override
    public final boolean isShowNotice() {
                return false;
            }

    @Override
    public final boolean isLight() {
                return false;
            }

    @Override
    public final long getNextTime(HashSet deps) {
        return 0L;
            }

    @Override
    public final long getDelayMillis() {
        return 0L;
    }

    @Override
    public final boolean isVibrate() {
                return false;
            }

    @Override
    public final String getCountdownText(Context context) {
                return null;
            }

            @Override
    public final String getTitle(Context context) {
        return null;
            }

    @Override
    public final String getTimeText(Context context) {
                return null;
            }

    /**
     * 获取一个静态图标。
     */
    @Override
    public final int getIcon() {
        return R.drawable.click;
    }

    @Override
    public final String getLabel() {
        return AlarmApplication.instance.getString(R.string.dianjibaoshishort);
    }

    public ClickShortcutItem(String id) {
        super(id);
    }
}
