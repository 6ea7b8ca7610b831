/*
 * Alarm configuration entry holding display settings: text and background colours, a scale factor,
 * an auto-play flag and a horizontal flag. Light, notice, vibration and popup are off, and the
 * timing and text getters return 0 or null. The shared instance in AlarmRepository.quinaryHolder
 * is changed at runtime by the orientation toggle and by pinch zoom, and is saved from there.
 * Values round-trip through writeXml and readXml under the textcolor, bgcolor, scale, autop and
 * horizontal attributes, and copyTo duplicates them.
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

public final class TextStyleItem extends AlarmConfig {
    public boolean autoPlay = true;
    /**
     * This is the default background colour integer, and also the fallback readXml passes for
     * bgcolor.
     */
    public int bgColor = -16777216;
    public boolean horizontal = true;
    /**
     * This field has no initialiser; the constructor sets it to 1.0, and readXml falls back to 1
     * when the stored text is blank or cannot be parsed.
     */
    public float scale;
    public int textColor = -1;

    @Override
    public final boolean isLight() {
        return false;
    }

    @Override
    public final boolean isShowNotice() {
        return false;
    }

    @Override
    public final boolean isVibrate() {
        return false;
    }

    @Override
    public final boolean isPopup() {
        return false;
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
    public final long getDelayMillis() {
        return 0L;
    }

    @Override
    public final void writeXml(Document doc, Element element) {
        super.writeXml(doc, element);
        element.setAttribute("textcolor", String.valueOf(textColor));
        element.setAttribute("bgcolor", String.valueOf(bgColor));
        // String.valueOf of a float gives text such as 1.0 or 2.5, which Float.valueOf in readXml
        // parses back to the same value.
        element.setAttribute("scale", String.valueOf(scale));
        // Booleans are stored as 1 or 0 for parseBoolean in readXml.
        element.setAttribute("autop", autoPlay ? "1" : "0");
        element.setAttribute("horizontal", horizontal ? "1" : "0");
    }

    @Override
    public final void readXml(Element element) {
        super.readXml(element);
        textColor = AppUtils.parseIntOrDefault(element.getAttribute("textcolor"), -1);
        bgColor = AppUtils.parseIntOrDefault(element.getAttribute("bgcolor"), -16777216);

        String scaleStr = element.getAttribute("scale");
        // DOM getAttribute returns an empty string for an absent attribute, so a missing scale and
        // a whitespace-only one both end up here and give 1.
        if (scaleStr.trim().isEmpty()) {
            scale = 1;
        } else {
            try {
                scale = Float.valueOf(scaleStr);
            } catch (Exception e) {
                e.printStackTrace();
                // Text that Float.valueOf rejects, such as abc, throws NumberFormatException; the
                // error is logged and scale is reset to 1 instead of keeping its previous value.
                scale = 1;
            }
        }
        autoPlay = AppUtils.parseBoolean(element.getAttribute("autop"), true);
        horizontal = AppUtils.parseBoolean(element.getAttribute("horizontal"), true);
    }

    @Override
    public final int getIcon() {
        return R.drawable.quick_gray;
    }

    @Override
    public final void copyTo(AlarmConfig target) {
        super.copyTo(target);
        // The cast throws ClassCastException if target is not a TextStyleItem, after the base copy
        // has already run.
        TextStyleItem copy = (TextStyleItem) target;
        copy.textColor = textColor;
        copy.bgColor = bgColor;
        copy.autoPlay = autoPlay;
        copy.scale = scale;
        copy.horizontal = horizontal;
    }

    @Override
    public final AlarmConfig copy() {
        TextStyleItem copy = new TextStyleItem("");
        copyTo(copy);
        return copy;
    }

    @Override
    public final long getNextTime(HashSet deps) {
        return 0L;
    }

    @Override
    public final String getCountdownText(Context context) {
        return null;
    }

    @Override
    public final String getLabel() {
        return AlarmApplication.instance.getString(R.string.quanpingbaoshishort);
    }

    public TextStyleItem(String id) {
        super(id);
        scale = 1.0f;
    }
}
