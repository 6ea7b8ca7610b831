/*
 * Applies edits from the colour-select screen's text fields to its colour picker. Mode 0 reads the
 * hex colour field; mode 1, or any other value, reads the hex alpha field. Both paths act only
 * while select.updating is true. The alpha path clears that flag while it moves the seek bar and
 * reapplies the colour, then sets it back.
 */
package app.colorpicker;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.ixnelor.android.gzdsq.tools.color.ActivityColorSelect;

public final class ColorTextWatcher implements TextWatcher {

    public final ActivityColorSelect select;
    public final int mode;

    public ColorTextWatcher(ActivityColorSelect select, final int mode) {
        this.mode = mode;
        this.select = select;
    }

    /**
     * In every mode, this method and onTextChanged do nothing; all work happens in
     * afterTextChanged.
     */
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (mode) {
            case 0:
                break;
            case 1:
            default:
                break;
        }
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (mode) {
            case 0:
                break;
            case 1:
            default:
                break;
        }
    }

    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0:
                if (select.updating) {
                    String h = select.yanse.getText().toString();
                    // Longer input keeps only its last six characters, so "12345678" becomes
                    // "345678".
                    if (h.length() > 6) h = h.substring(h.length() - 6);
                    // pad on the left with 'f' up to six hex digits
                    for (int i=0, padding=6-h.length(); i<padding; ++i)
                        h = "f" + h;
                    // Text that still isn't valid hex throws here and is ignored, leaving the
                    // picker's colour as it was.
                    try {
                        // The alpha is not taken from the text but from the seek bar's current
                        // progress.
                        select.colorPicker.setColorWithAlpha(select.seekBar.getProgress(), Color.parseColor("#"+h));
                    } catch (Exception e){}
                }
                break;
            default:
                if (select.updating) {
                    select.updating = false;
                    // If the alpha text is empty or not valid hex, the alpha falls back to fully
                    // opaque.
                    int alphaInt = 255;
                    try {
                        // Parsed in base 16, so "80" gives 128.
                        alphaInt = Integer.parseInt(select.toumingdu.getText().toString(), 16);
                    } catch (Exception e){}
                    select.seekBar.setProgress(alphaInt);
                    try {
                        // Reapplies the picker's current colour with the alpha just written to the
                        // seek bar.
                        select.colorPicker.setColorWithAlpha(select.seekBar.getProgress(), select.colorPicker.getSelectedColor());
                    } catch (Exception e){}
                    select.updating = true;
                }
                break;
        }
    }
}
