/*
 * Alarm configuration entry that adds a single text colour integer to the base state. Vibration,
 * light and notice are off, and the timing and text getters return 0 or null. The colour is saved
 * as the textcolor attribute in writeXml, restored in readXml and carried by copyTo, which copy()
 * calls after creating an instance with an empty id.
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

public final class DesktopTextItem extends AlarmConfig {
    /**
     * The initial value -1 matches the fallback readXml passes, so an item read from XML without
     * textcolor starts the same as a newly constructed one.
     */
    public int textColor = -1;

    @Override
    public final boolean isVibrate() {
        return false;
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
    public final long getDelayMillis() {
        return 0L;
    }

    @Override
    public final long getNextTime(HashSet deps) {
        return 0L;
    }

    @Override
    public final String getTimeText(Context context) {
        return null;
    }

    @Override
    public final void writeXml(Document doc, Element element) {
        super.writeXml(doc, element);
        element.setAttribute("textcolor", String.valueOf(textColor));
    }

    @Override
    public final int getIcon() {
        return R.drawable.quick_gray;
    }

    @Override
    public final void copyTo(AlarmConfig target) {
        ((DesktopTextItem) target).textColor = textColor;
        // The colour is set before the base copy runs; the cast on the line above throws
        // ClassCastException if target is not a DesktopTextItem, before any base field is touched.
        super.copyTo(target);
    }

    @Override
    public final String getLabel() {
        return AlarmApplication.instance.getString(R.string.zhuomianbaoshishort);
    }

    @Override
    public final AlarmConfig copy() {
        DesktopTextItem copy = new DesktopTextItem("");
        copyTo(copy);
        return copy;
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
    public final void readXml(Element element) {
        super.readXml(element);
        // An absent textcolor attribute reaches parseIntOrDefault as an empty string, with -1 as
        // the fallback.
        textColor = AppUtils.parseIntOrDefault(element.getAttribute("textcolor"), -1);
    }

    public DesktopTextItem(String id) {
        super(id);
    }
}
