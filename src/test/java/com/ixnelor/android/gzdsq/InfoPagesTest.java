/*
 * Walks the pages reached from the settings screen and from the first-run consent dialog, all
 * driven through LaunchApp taps. The help test checks that rows copy to the clipboard. The page
 * tests fake a finished WebView load through the chrome client and check the waiting dialogs
 * close. Clicking the consent dialog's two clickable spans opens the agreement and policy
 * activities. The last test withdraws consent, accepts once, then refuses. ExitTrap turns the
 * resulting System.exit into a recorded status, and the test then checks that the activities
 * finished and AtTimePlayService stopped.
 */
package com.ixnelor.android.gzdsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import app.listeners.AlarmApplication;

import com.ixnelor.android.gzdsq.tools.GerenxinxiActivity;
import com.ixnelor.android.gzdsq.tools.PrivateActivity;
import com.ixnelor.android.gzdsq.tools.SDKXinxiqingdanActivity;
import com.ixnelor.android.gzdsq.tools.XieyiActivity;
import com.ixnelor.android.gzdsq.tools.XinxiqingdanActivity;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Help, the personal-information pages reached from the settings screen, the links of the consent
 * dialog and withdrawing consent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoPagesTest {

    private static String clip(LaunchApp run) {
        // Reads the first item of the primary clip, so it fails if nothing has been copied yet.
        return ((ClipboardManager) run.app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** What the WebView of a page was told to load, once it reports the page loaded. */
    private static String loaded(WebView view) {
        // The WebView shadow never finishes a load by itself, so reporting 100 here drives the
        // page's own progress handling.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void helpShowsContactRowsThatCopy() throws Exception {
        LaunchApp run = SettingsTest.openSettings();
        SettingsTest.open(run, "helpview");
        assertEquals(HelpActivity.class, run.top().getClass());
        // Index 1 is the second visible text of the help screen, in layout order.
        assertTrue(run.texts().get(1).startsWith("Countdown:"));
        run.tap("qqtext1");
        assertEquals("http://www.facebook.com/groups/1234567890/", clip(run));
        assertEquals("http://www.facebook.com/groups/1234567890/ copied", ShadowToast.getTextOfLatestToast());
        // On this channel the first row also opens the group page.
        assertEquals(Intent.ACTION_VIEW, run.elsewhere.get(run.elsewhere.size() - 1).getAction());
        run.tap("qqtext2");
        assertEquals("support@mail.example", clip(run));
        run.tap("backview");
        assertEquals(SetActivity.class, run.top().getClass());
    }

    @Test
    public void personalInformationPagesOpen() throws Exception {
        LaunchApp run = SettingsTest.openSettings();
        run.tap("yinsibutton");
        assertEquals(GerenxinxiActivity.class, run.top().getClass());

        run.tap("privatelink");
        PrivateActivity policy = (PrivateActivity) run.top();
        // The dialog is up before the fake load completes, and it is checked again after loaded to
        // see it close.
        assertTrue(policy.privacyDialog.isShowing());
        assertEquals("http://docs.example/privacypolicy_nz_en.html", loaded(policy.webView));
        assertFalse(policy.privacyDialog.isShowing());
        run.tap("backview");

        run.tap("xieyilink");
        assertEquals(XieyiActivity.class, run.top().getClass());
        assertEquals(run.app.getString(R.string.xieyi_content_en), ((TextView) run.top().findViewById(R.id.center_content)).getText().toString());
        run.tap("backview");

        run.tap("xinxiqingdan");
        assertEquals(XinxiqingdanActivity.class, run.top().getClass());
        assertTrue(run.texts().contains("Personal information collected"));
        run.tap("backview");

        run.tap("sdkqingdan");
        SDKXinxiqingdanActivity sdks = (SDKXinxiqingdanActivity) run.top();
        assertTrue(sdks.progressDialog.isShowing());
        // The SDK page sets its URL later, so this waits up to 100 × 30 ms while settling for any
        // URL to load.
        for (int i = 0; i < 100 && shadowOf(sdks.webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(30);
            run.settle();
        }
        assertEquals("http://config.example/private-naozhong-sdk-en.html", loaded(sdks.webView));
        assertFalse(sdks.progressDialog.isShowing());
        run.tap("backview");
        assertEquals(GerenxinxiActivity.class, run.top().getClass());
    }

    @Test
    public void consentDialogLinksOpenAgreementAndPolicy() throws Exception {
        // A fresh install makes the launcher show the consent dialog, which window() then returns.
        SettingsTest.freshInstall();
        LaunchApp run = new LaunchApp();
        run.startLauncher();
        TextView message = (TextView) run.window().findViewById(R.id.messagetext);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The spans are expected in text order: the agreement first, then the policy.
        assertEquals(2, links.length);
        assertEquals("User Agreement", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[0].onClick(message);
        run.settle();
        assertEquals(XieyiActivity.class, run.top().getClass());
        // Going back leaves the launcher with the consent dialog, so the second span can be
        // clicked from the same message view.
        run.tap("backview");
        links[1].onClick(message);
        run.settle();
        assertEquals(PrivateActivity.class, run.top().getClass());
    }

    /** Turns System.exit into an exception. */
    private static final class ExitTrap extends SecurityManager {
        /**
         * Stays null unless the app calls System.exit.
         */
        Integer status;

        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Throwing stops the JVM from ending. The exception reaches the test through the tap.
            throw new SecurityException("exit " + status);
        }
    }

    /**
     * setSecurityManager is deprecated for removal; the annotation silences that warning.
     */
    @SuppressWarnings("removal")
    @Test
    public void withdrawingConsentAsksAgainAndRefusingEndsTheApp() throws Exception {
        LaunchApp run = SettingsTest.openSettings();
        run.tap("yinsibutton");
        // The first withdrawal deletes xieyiFile and shows the consent text again. Accepting
        // writes the file back and stays on the same page.
        run.tap("exitprivatelink");
        assertFalse(AlarmApplication.instance.xieyiFile().exists());
        assertTrue(run.texts().contains(run.app.getString(R.string.yonghuxieyiyuyinsi_en)));
        run.tap("okbutton");
        assertTrue(AlarmApplication.instance.xieyiFile().exists());
        assertEquals(GerenxinxiActivity.class, run.top().getClass());

        run.tap("exitprivatelink");
        // The references are taken before the tap, since settle removes finished activities from
        // the stack.
        Activity page = run.top();
        Activity settings = run.stack.get(run.stack.size() - 2).get();
        Activity main = run.stack.get(run.stack.size() - 3).get();
        SecurityManager before = System.getSecurityManager();
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            run.tap("cancelbutton");
        } catch (RuntimeException e) {
            // the exit, raised from the main screen's onStart
        } finally {
            System.setSecurityManager(before);
            // Both resets run in finally whether or not the tap throws, so later tests in the same
            // JVM see neither the trap nor the flag.
            AlarmApplication.deskAlarmReady = false;
        }
        // Exit status 0 shows that refusing ended the app normally, not with an error status.
        assertEquals(Integer.valueOf(0), trap.status);
        assertFalse(AlarmApplication.instance.xieyiFile().exists());
        assertTrue(page.isFinishing());
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        // Refusing consent also has to stop the playing service, recorded by the shadow as a
        // stopped-service intent.
        Intent stopped = shadowOf(run.app).getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(AtTimePlayService.class.getName(), stopped.getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
