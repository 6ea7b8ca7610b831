/*
 * Robolectric tests that drive the app through LaunchApp, which starts the launcher, taps views by
 * id name and reports the top activity and its texts. They check the consent step on first start,
 * that agreeing is remembered and refusing is not, switching between the main screen's lists, and
 * how the ring-mode menu sets AlarmApplication.instance.jingyinType and the button icon. A second
 * LaunchApp in the same test is a later start of the app.
 */
package com.ixnelor.android.gzdsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.listeners.AlarmApplication;

import com.ixnelor.android.gzdsq.extend.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAsksConsentThenShowsTheListsAndLaterStartsGoStraightThere() {
        LaunchApp host = new LaunchApp();
        host.startLauncher();
        assertTrue(host.top() instanceof SplashActivity);
        assertTrue(host.texts().contains("Agree"));

        host.tap("okbutton");
        assertTrue(host.top() instanceof MainActivityShow);
        MainActivityShow main = (MainActivityShow) host.top();
        assertEquals(View.VISIBLE, main.daojiListView.getVisibility());
        host.tap("jiangerootview");
        assertEquals(View.VISIBLE, main.jiangeListView.getVisibility());
        // Each tab shows its own list and hides the one shown before, so the lists do not stack.
        assertNotEquals(View.VISIBLE, main.daojiListView.getVisibility());
        host.tap("customrootview");
        assertEquals(View.VISIBLE, main.customListView.getVisibility());
        // A fresh install already has entries in the custom list.
        assertTrue(main.customAdapter.getCount() > 0);
        host.tap("quickview");
        assertEquals(View.VISIBLE, main.quickRootView.getVisibility());

        LaunchApp again = new LaunchApp();
        again.startLauncher();
        assertTrue(again.top() instanceof MainActivityShow);
    }

    @Test
    public void refusingConsentClosesTheSplashAndKeepsAsking() {
        LaunchApp host = new LaunchApp();
        host.startLauncher();
        host.tap("cancelbutton");
        // Cancel finishes the splash with nothing started in its place, and no xieyiFile is
        // written, which is why the next start asks again.
        assertTrue(host.stack.isEmpty());
        assertFalse(AlarmApplication.instance.xieyiFile().exists());

        LaunchApp again = new LaunchApp();
        again.startLauncher();
        assertTrue(again.texts().contains("Agree"));
    }

    @Test
    public void ringModeMenuSetsTheModeAndTheIcon() throws InterruptedException {
        LaunchApp host = new LaunchApp();
        host.startLauncher();
        host.tap("okbutton");
        host.tap("jingyinbutton");
        host.tap("zhendongview");
        assertEquals(CustomApplication.JingyinType.VIBRATE, AlarmApplication.instance.jingyinType);
        MainActivityShow main = (MainActivityShow) host.top();
        // getCreatedFromResId gives the resource the background was loaded from, so the icon is
        // checked by its id rather than by its pixels.
        assertEquals(R.drawable.zhendong, shadowOf(main.jingyinButton.getBackground()).getCreatedFromResId());
        // The button takes no second tap within half a second.
        Thread.sleep(600);
        // This second tap counts only because the wait above is longer than the half-second block.
        host.tap("jingyinbutton");
        host.tap("jingyinview");
        assertEquals(CustomApplication.JingyinType.MUTE, AlarmApplication.instance.jingyinType);
        assertEquals(R.drawable.jingyin, shadowOf(main.jingyinButton.getBackground()).getCreatedFromResId());
    }
}
