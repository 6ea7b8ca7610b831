/*
 * Opens the colour picker from the quick-tab screen that QuickSupport sets up and checks that the
 * ring, the hex and alpha fields and the alpha bar keep one another in step. OK writes the colour
 * both to the text-colour setting and to the preview text, while Cancel leaves the background
 * setting as it was. The touch helper sends synthetic events straight to the ring view.
 */
package com.ixnelor.android.gzdsq.tools.color;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.LaunchApp;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.kuai.QuickSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.settings.AlarmRepository;

/**
 * The colour picker opened from the quick tab: it starts at the setting's colour, follows the
 * hue ring, the hex and alpha fields and the alpha bar, and hands the colour back on OK only.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorSelectTest {

    @Test
    public void pickedColourReturnsToItsSettingOnOkOnly() throws Exception {
        // The text colour starts opaque white, so the hex field shows FFFFFF, the alpha field FF
        // and the bar 255.
        LaunchApp app = new QuickSupport().app;
        app.tap("textcolorview");
        ActivityColorSelect picker = (ActivityColorSelect) app.top();
        assertEquals("FFFFFF", picker.yanse.getText().toString());
        assertEquals("FF", picker.toumingdu.getText().toString());
        assertEquals(255, picker.seekBar.getProgress());

        // Straight below the centre, the ring is halfway from magenta to blue.
        ColorPickerView ring = picker.colorPicker;
        float x = ring.viewWidth / 2f;
        // radius plus verticalOffset is the ring's centre height, so this point lies three
        // quarters of a radius below the centre.
        float y = ring.radius + ring.verticalOffset + ring.radius * 0.75f;
        // DOWN, MOVE and UP at one point make a full gesture on the ring.
        touch(ring, MotionEvent.ACTION_DOWN, x, y);
        touch(ring, MotionEvent.ACTION_MOVE, x, y);
        touch(ring, MotionEvent.ACTION_UP, x, y);
        // 8000FF has red 0x80 and blue 0xFF, halfway between magenta FF00FF and blue 0000FF.
        assertEquals("8000FF", picker.yanse.getText().toString());

        // Lowercase hex is accepted: alpha 0x80 joined with 00FF00 gives 0x8000FF00, and the bar
        // follows at 0x80.
        picker.yanse.setText("00ff00");
        picker.toumingdu.setText("80");
        assertEquals(0x80, picker.seekBar.getProgress());
        assertEquals(0x8000FF00, picker.colorPicker.getSelectedColor());
        // Moving the bar writes its value back to the alpha field as two hex digits.
        picker.seekBar.setProgress(0x40);
        assertEquals("40", picker.toumingdu.getText().toString());
        app.tap("bnt_color_ok_id");
        assertEquals(0x4000FF00, AlarmRepository.quinaryHolder.textColor);
        assertEquals(0x4000FF00, ((TextView) app.top().findViewById(R.id.colortext)).getCurrentTextColor());

        app.tap("bgcolorview");
        ((ActivityColorSelect) app.top()).yanse.setText("123456");
        app.tap("bnt_color_cancel_id");
        // Cancel keeps the background opaque black (0xFF000000) and drops the typed 123456.
        assertEquals(0xFF000000, AlarmRepository.quinaryHolder.bgColor);
    }

    private static void touch(ColorPickerView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are the same because each event stands alone.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled only after dispatch has finished with it.
        event.recycle();
    }
}
