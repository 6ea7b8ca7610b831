package com.ixnelor.android.gzdsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.TextView;

import app.alarm.util.AppUtils;
import app.listeners.AlarmApplication;

import com.ixnelor.android.gzdsq.zhi.KeyFile;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The device code a registration is made for, and the registration check, which stays in force.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationTest {

    @Test
    public void deviceCodeComesFromThePhoneAndTheCheckStillRefuses() throws Exception {
        LaunchApp run = SettingsTest.openSettings();
        TelephonyManager phone = (TelephonyManager) run.app.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            AppUtils.buildDeviceCode(run.app);
            fail("a phone without identifiers gave a code");
        } catch (Exception e) {
            assertEquals(run.app.getString(R.string.zhuceshibai), e.getMessage());
        }
        shadowOf(phone).setDeviceId("356938035643809");
        shadowOf(phone).setImei(0, "356938035643809");
        shadowOf(phone).setImei(1, "356938035643817");
        String code = AppUtils.buildDeviceCode(run.app);
        assertTrue(code.matches("[0-9a-f]+"));
        assertEquals(code, AppUtils.buildDeviceCode(run.app));
        // The distinct identifiers in order and the serial number, Base64 text shifted by KeyFile's key.
        String ids = "356938035643809" + "356938035643817" + Build.SERIAL;
        int key = KeyFile.keyJiami(ids);
        String base64 = Base64.encodeToString(ids.getBytes(), Base64.NO_WRAP);
        StringBuilder shifted = new StringBuilder();
        for (char c : base64.toCharArray()) {
            shifted.append(Integer.toHexString(c + key / 2 + key));
        }
        assertTrue(code.startsWith(shifted.toString()));
        shadowOf(phone).setImei(1, "356938035643825");
        assertNotEquals(code, AppUtils.buildDeviceCode(run.app));

        // No registration file and no login id: the app keeps its limits, and so it does with a
        // registration file that holds another code.
        assertFalse(AppUtils.getXiaonaoFile().exists());
        assertTrue(AlarmApplication.checkPlayAllowed(run.top()));
        AppUtils.writeTextFile(AppUtils.getXiaonaoFile(), "0" + code);
        assertTrue(AlarmApplication.checkPlayAllowed(run.top()));
        // The contact rows of the Chinese channels offer the unregistered group.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        try {
            SettingsTest.open(run, "helpview");
            String group = ((TextView) run.top().findViewById(R.id.qqtext1)).getText().toString();
            assertTrue(group, group.contains("100000003"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
