/*
 * Alarm configuration entry that adds a sensitivity level and a screen-off play flag to the base
 * state. Light, notice and popup are off, and the timing and text getters return 0 or null. Both
 * values go to XML as sens and screenoffplay and come back in readXml with the same defaults as
 * the field initialisers. copyTo duplicates them, and copy() calls it on a new instance with an
 * empty id.
 */
package app.quick;

import android.content.Context;

import com.ixnelor.android.gzdsq.R;

import java.util.HashSet;

import app.alarm.util.AppUtils;
import app.listeners.AlarmApplication;
import app.settings.AlarmConfig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class ShakeItem extends AlarmConfig {
    public boolean screenOffPlay = true;
    public int sensitivity = 3;

    public ShakeItem(String id) {
        super(id);
    }

    @Override
    public final boolean isLight() {
        return false;
    }

    @Override
    public final boolean isShowNotice() {
        return false;
    }

    @Override
    public final boolean isPopup() {
        return false;
    }

    @Override
    public final String getLabel() {
        return AlarmApplication.instance.getString(R.string.yaoyaobaoshishort);
    }

    @Override
    public final AlarmConfig copy() {
        ShakeItem copy = new ShakeItem("");
        copyTo(copy);
        return copy;
    }

    @Override
    public final String getTitle(Context context) {
        return null;
    }

    @Override
    public final long getDelayMillis() {
        return 0L;
    }

    @Override
    public final String getTimeText(Context context) {
        return null;
    }

    @Override
    public final long getNextTime(HashSet deps) {
        return 0L;
    }

    @Override
    public final void copyTo(AlarmConfig target) {
        super.copyTo(target);
        // The cast throws ClassCastException for any target that is not a ShakeItem, after the
        // base fields have already been copied.
        ShakeItem copy = (ShakeItem) target;
        copy.sensitivity = sensitivity;
        copy.screenOffPlay = screenOffPlay;
    }

    @Override
    public final void readXml(Element element) {
        super.readXml(element);
        // An absent sens attribute reaches parseIntOrDefault as an empty string, with fallback 3,
        // which matches the initial value.
        sensitivity = AppUtils.parseIntOrDefault(element.getAttribute("sens"), 3);
        // An absent screenoffplay attribute reaches parseBoolean as an empty string, with fallback
        // true, which matches the initial value.
        screenOffPlay = AppUtils.parseBoolean(element.getAttribute("screenoffplay"), true);
    }

    @Override
    public final void writeXml(Document doc, Element element) {
        super.writeXml(doc, element);
        element.setAttribute("sens", String.valueOf(sensitivity));
        // The flag is stored as 1 or 0, the text readXml hands to parseBoolean.
        element.setAttribute("screenoffplay", screenOffPlay ? "1" : "0");
    }

    @Override
    public final String getCountdownText(Context context) {
        return null;
    }

    @Override
    public final int getIcon() {
        return R.drawable.quick_gray;
    }
}
