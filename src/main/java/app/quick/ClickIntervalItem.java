/*
 * Alarm configuration entry that adds a click count and an interval in milliseconds to the base
 * state. It has no schedule, notice, light, popup or vibration of its own, and its time and text
 * getters return 0 or null. The two numbers go to XML as the clicknum and clicktimems attributes,
 * come back in readXml, and are carried by copyTo, which copy() calls on a new instance with an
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

public final class ClickIntervalItem extends AlarmConfig {
    public int clickCount = 2;
    public int clickIntervalMs = 1000;

    @Override
    public final boolean isShowNotice() {
        return false;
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
    public final long getNextTime(HashSet deps) {
        return 0L;
    }

    @Override
    public final long getDelayMillis() {
        return 0L;
    }

    @Override
    public final void writeXml(Document doc, Element element) {
        super.writeXml(doc, element);
        // Both numbers are written in decimal by String.valueOf, which is the form readXml parses
        // back.
        element.setAttribute("clicknum", String.valueOf(clickCount));
        element.setAttribute("clicktimems", String.valueOf(clickIntervalMs));
    }

    @Override
    public final boolean isVibrate() {
        return false;
    }

    @Override
    public final void readXml(Element element) {
        super.readXml(element);
        // DOM getAttribute returns an empty string for an absent attribute; that string goes to
        // parseIntOrDefault together with the fallback 2 here and 2000 on the next line.
        clickCount = AppUtils.parseIntOrDefault(element.getAttribute("clicknum"), 2);
        clickIntervalMs = AppUtils.parseIntOrDefault(element.getAttribute("clicktimems"), 2000);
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

    @Override
    public final int getIcon() {
        return R.drawable.quick_gray;
    }

    @Override
    public final void copyTo(AlarmConfig target) {
        super.copyTo(target);
        // The cast requires target to be a ClickIntervalItem; any other AlarmConfig throws
        // ClassCastException, and only after super.copyTo has already run.
        ClickIntervalItem copy = (ClickIntervalItem) target;
        copy.clickCount = clickCount;
        copy.clickIntervalMs = clickIntervalMs;
    }

    @Override
    public final String getLabel() {
        return AlarmApplication.instance.getString(R.string.dianyuanbaoshishort);
    }

    @Override
    public final AlarmConfig copy() {
        // The copy is built with an empty id and then filled by copyTo, so it receives whatever
        // the base copyTo carries plus both numbers.
        ClickIntervalItem copy = new ClickIntervalItem("");
        copyTo(copy);
        return copy;
    }

    public ClickIntervalItem(String id) {
        super(id);
    }
}
