/*
 * Drives the full-screen clock from the quick tab through QuickSupport: picks a text and a
 * background colour, opens the clock, then checks its colours, orientation and text sizes. It then
 * sends two-finger touch events built by pinch to zoom the clock, rotates it, plays the
 * announcement and closes it. Finally it reloads the saved quick settings and reopens the clock
 * from the time menu, expecting the rotation, zoom and background to come back and the time block
 * to be centred.
 */
package com.ixnelor.android.gzdsq.kuai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.settings.AlarmRepository;

/**
 * The full-screen clock, opened from the quick tab and from the time menu, in the colours picked
 * for it, with pinch zoom, rotation and its own announcement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ScreenTimeTest {

    @Test
    public void clockOpensInThePickedColoursAndKeepsItsZoom() throws Exception {
        QuickSupport quick = new QuickSupport();
        quick.app.tap("textcolorview");
        // Indexes 0 to 7 sit in the first row, so 4 is child 4 there and 10 is child 2 of the
        // second row; the asserts expect yellow text on a blue background.
        quick.pickSample(4);
        quick.app.tap("bgcolorview");
        quick.pickSample(10);
        quick.app.tap("startscreenbutton");

        ActivityScreenTime clock = (ActivityScreenTime) quick.app.top();
        assertEquals(Color.YELLOW, clock.timeView.timeText.getCurrentTextColor());
        assertEquals(Color.YELLOW, clock.dateView.getCurrentTextColor());
        assertEquals(Color.BLUE, ((ColorDrawable) clock.rootView.getBackground()).getColor());
        // Before fanzhuanbutton is tapped, the clock asks for landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, clock.getRequestedOrientation());
        // 60 dp and 20 sp at two pixels each.
        assertEquals(120f, clock.timeView.timeText.getTextSize(), 0.5f);
        assertEquals(40f, clock.dateView.getTextSize(), 0.5f);
        // On this first opening from the quick tab, the time block has no CENTER_IN_PARENT rule;
        // after the reopening below it has one.
        assertFalse(centred(clock));

        // Fingers 400 px apart spread to 500 px, where the zoom starts, and on to 600 px.
        float y = clock.rootView.getHeight() / 2f;
        pinch(clock, MotionEvent.ACTION_DOWN, y, 120);
        // Finger 1 joins at x 520 with pointer index 1 packed into the action's index bits, so the
        // two fingers start 400 px apart.
        pinch(clock, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), y, 120, 520);
        pinch(clock, MotionEvent.ACTION_MOVE, y, 70, 570);
        // The expected scale 1.2 is 600 / 500: the final span over the span where the zoom began,
        // so the first 100 px of spreading add nothing.
        pinch(clock, MotionEvent.ACTION_MOVE, y, 20, 620);
        // Finger 1 lifts first, so the closing ACTION_UP carries finger 0 alone at its last x.
        pinch(clock, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), y, 20, 620);
        pinch(clock, MotionEvent.ACTION_UP, y, 20);
        assertEquals(1.2f, AlarmRepository.quinaryHolder.scale, 0.01f);
        // 120 × 1.2 = 144 and 40 × 1.2 = 48, so both texts grow by the stored factor.
        assertEquals(144f, clock.timeView.timeText.getTextSize(), 1f);
        assertEquals(48f, clock.dateView.getTextSize(), 1f);

        quick.app.tap("fanzhuanbutton");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, clock.getRequestedOrientation());
        quick.app.tap("playbutton");
        // played() gives the volume the music stream had when the player was created; the test
        // expects it to equal AlarmRepository.maxSnoozeCount.
        assertEquals("/quick/screen.mp3 music " + AlarmRepository.maxSnoozeCount, quick.played());
        clock.finish();
        // Settling after finish puts the quick tab back on top before autopbutton is tapped.
        quick.app.settle();

        quick.app.tap("autopbutton");
        // The zoom, the rotation and the colours were saved: the clock reads them from the file.
        AlarmRepository.quinaryHolder.load();
        // This reaches the clock the second way, through the time menu's timeview, not the quick
        // tab's button.
        quick.app.tap("tv_time");
        quick.app.tap("timeview");
        clock = (ActivityScreenTime) quick.app.top();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, clock.getRequestedOrientation());
        assertEquals(144f, clock.timeView.timeText.getTextSize(), 1f);
        assertEquals(Color.BLUE, ((ColorDrawable) clock.rootView.getBackground()).getColor());
        assertTrue(centred(clock));
    }

    private static boolean centred(ActivityScreenTime clock) {
        // getRule returns 0 when the rule is absent from the layout params.
        return ((RelativeLayout.LayoutParams) clock.timeRootView.getLayoutParams()).getRule(RelativeLayout.CENTER_IN_PARENT) != 0;
    }

    /** One touch event on the clock with a finger at each x. */
    private static void pinch(ActivityScreenTime clock, int action, float y, float... xs) {
        // Each finger gets pointer id i, its place in xs, so the same finger keeps its id across
        // events. Every finger shares the one y.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        // The multi-pointer form of obtain takes metaState, buttonState, deviceId, edgeFlags,
        // source and flags, all 0, and x/y precision 1. The event comes from a pool, so it is
        // recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        clock.rootView.dispatchTouchEvent(event);
        event.recycle();
    }
}
