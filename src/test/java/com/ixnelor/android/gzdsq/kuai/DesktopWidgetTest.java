/*
 * Robolectric test of the four home-screen widget providers, placed through the AppWidgetManager
 * shadow as extended by HomeScreenWidgets. That extension lets a provider-wide update reach each
 * placed widget. QuickSupport drives the quick tab. A colour picked there must appear at once on
 * three widgets, and on the fourth after an update broadcast. A tap on each widget plays the desk
 * clip, and opens the ringing screen only after zhuodialogbutton has been tapped.
 */
package com.ixnelor.android.gzdsq.kuai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.settings.AlarmRepository;

/**
 * The four home-screen widgets: the time or date in the text colour picked on the quick tab, and
 * a tap that announces through the widget trigger.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreenWidgets.class)
public class DesktopWidgetTest {

    @Test
    public void widgetsShowThePickedColourAndAnnounceWhenTapped() throws Exception {
        QuickSupport quick = new QuickSupport();
        AppWidgetManager widgets = AppWidgetManager.getInstance(quick.app.app);
        // Each createWidget places one widget of the given provider and layout and returns its id.
        int one = shadowOf(widgets).createWidget(AlarmWidgetProvider.class, R.layout.alarm_widget);
        int two = shadowOf(widgets).createWidget(AlarmWidgetProvider2.class, R.layout.alarm_widget2);
        int three = shadowOf(widgets).createWidget(AlarmWidgetProvider3.class, R.layout.alarm_widget3);
        int four = shadowOf(widgets).createWidget(AlarmWidgetProvider4.class, R.layout.alarm_widget4);

        quick.app.tap("selectzhuocolortext");
        quick.pickSample(0);
        quick.opened();
        assertEquals(Color.RED, AlarmRepository.primaryHolder.textColor);
        assertEquals(Color.RED, textColor(widgets, one, R.id.timeview));
        assertEquals(Color.RED, textColor(widgets, two, R.id.textview));
        assertEquals(Color.RED, textColor(widgets, three, R.id.dateview));
        // The fourth widget takes the colour when the system next updates it.
        quick.app.app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(quick.app.app, AlarmWidgetProvider4.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{four}));
        // Idling the main looper delivers the broadcast to the fourth provider before its colour
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, textColor(widgets, four, R.id.dateview));

        // Each pair is a widget id and the view that takes the tap in its layout; the fourth
        // widget reacts to its root view.
        int[][] buttons = {{one, R.id.shitingbutton}, {two, R.id.playbutton}, {three, R.id.shitingbutton}, {four, R.id.rootview}};
        for (int[] button : buttons) {
            shadowOf(widgets).getViewFor(button[0]).findViewById(button[1]).performClick();
            assertEquals("/quick/desk.mp3 music " + AlarmRepository.maxSnoozeCount, quick.played());
            assertEquals("[]", quick.opened());
        }
        // This switches on primaryHolder.popup, so a widget tap also opens OpenActivity.
        quick.app.tap("zhuodialogbutton");
        shadowOf(widgets).getViewFor(two).findViewById(R.id.playbutton).performClick();
        assertEquals("/quick/desk.mp3 music " + AlarmRepository.maxSnoozeCount, quick.played());
        assertEquals("[OpenActivity]", quick.opened());
    }

    /**
     * Reads the colour from the view the shadow builds for that widget from its latest
     * RemoteViews.
     */
    private static int textColor(AppWidgetManager widgets, int widget, int view) {
        return ((TextView) shadowOf(widgets).getViewFor(widget).findViewById(view)).getCurrentTextColor();
    }
}
