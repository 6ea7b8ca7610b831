/*
 * Robolectric tests of the main screen's quick tab, driven through QuickSupport. They tap the
 * tab's switches, fire shakes from a shadow accelerometer, and send screen on/off broadcasts to
 * stand for power-button presses. quick.played() is compared with "path stream volume" entries
 * joined by ", ", with an empty string when nothing played. Each trigger keeps its settings in one
 * AlarmRepository holder: tap in quaternaryHolder, shake in secondaryHolder, power in
 * tertiaryHolder, widgets in primaryHolder and quinaryHolder. The last test reloads these holders
 * through AlarmApplication.onCreate.
 */
package com.ixnelor.android.gzdsq.kuai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.AtTimePlayService;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.MyPlayType;
import com.ixnelor.android.gzdsq.tools.MyCheckBox;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import app.listeners.AlarmApplication;
import app.settings.AlarmConfig;
import app.settings.AlarmRepository;

/**
 * The quick tab of the main screen: tap, shake and power-button triggers, each with its own
 * sound list, stream and volume, and their settings after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickPanelTest {

    @Test
    public void tapAnnouncesNowWithTheRingingScreen() throws Exception {
        QuickSupport quick = new QuickSupport();
        quick.app.tap("clickrootview");
        // The expected volume is read from AlarmRepository.maxSnoozeCount at run time, on the
        // music stream.
        assertEquals("/quick/click.mp3 music " + AlarmRepository.maxSnoozeCount, quick.played());
        // The ringing screen shows while the sounds play and closes after them.
        assertEquals("[OpenActivity]", quick.opened());
        // After the ringing screen closes, the main screen is on top again.
        assertSame(MainActivityShow.class, quick.app.top().getClass());
    }

    @Test
    public void shakeAnnouncesWhenStrongEnoughAndSwitchedOn() throws Exception {
        QuickSupport quick = new QuickSupport();
        SensorManager sensors = (SensorManager) quick.app.app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is registered with the shadow so the app has a sensor to listen to.
        shadowOf(sensors).addSensor(accelerometer);

        // While the shake switch is off, even strong shakes play nothing.
        shake(sensors, accelerometer, 3, 30f);
        assertEquals("", quick.played());
        quick.app.tap("yaoyiyaobutton");
        // Sensitivity 3 takes three shakes whose axes add up to 47.4 m/s² or more.
        Thread before = AlarmApplication.instance.playThread;
        shake(sensors, accelerometer, 2, 30f);
        // Strong shakes give 30 + 30 + 9.8 = 69.8, which is above 47.4, and count. Weak ones give
        // 12 + 12 + 9.8 = 33.8 and do not, yet they do not reset the two already counted.
        shake(sensors, accelerometer, 5, 12f);
        assertSame(before, AlarmApplication.instance.playThread);
        // The third strong shake completes the three needed.
        shake(sensors, accelerometer, 1, 30f);
        assertEquals("/quick/shake.mp3 music " + AlarmRepository.maxSnoozeCount, quick.played());

        // At sensitivity 1, a single shake of 15 + 15 + 9.8 = 39.8 is enough.
        QuickSupport.seek((SeekBar) quick.app.top().findViewById(R.id.senseekbar), 1);
        assertEquals(1, AlarmRepository.secondaryHolder.sensitivity);
        shake(sensors, accelerometer, 1, 15f);
        assertEquals("/quick/shake.mp3 music " + AlarmRepository.maxSnoozeCount, quick.played());

        PowerManager power = (PowerManager) quick.app.app.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIsScreenOn(false);
        // The first tap turns heipingbutton off, and with the screen off the shake then plays
        // nothing; the second tap turns it back on.
        quick.app.tap("heipingbutton");
        shake(sensors, accelerometer, 1, 15f);
        assertEquals("", quick.played());
        quick.app.tap("heipingbutton");
        shake(sensors, accelerometer, 1, 15f);
        assertEquals("/quick/shake.mp3 music " + AlarmRepository.maxSnoozeCount, quick.played());

        quick.app.tap("yaoyiyaobutton");
        // Turning the shake switch off leaves no sensor listener registered.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void stoppedServiceNoLongerListensToShakesOrPresses() throws Exception {
        QuickSupport quick = new QuickSupport();
        SensorManager sensors = (SensorManager) quick.app.app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        quick.app.tap("yaoyiyaobutton");
        quick.app.tap("powerbutton");
        // Destroying the service must drop both the sensor listener and the receiver for the
        // intent built on the next line.
        quick.app.services.get(AtTimePlayService.class.getName()).destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        assertTrue(shadowOf(quick.app.app).getReceiversForIntent(new Intent("com.ixnelor.gzdsq.tongzhilan_stop")).isEmpty());
        press(quick, 2);
        assertEquals("", quick.played());
    }

    @Test
    public void powerButtonAnnouncesAfterItsPressesWithinTheInterval() throws Exception {
        QuickSupport quick = new QuickSupport();
        // The power trigger starts switched off, so two presses play nothing.
        press(quick, 2);
        assertEquals("", quick.played());
        quick.app.tap("powerbutton");
        // With the switch on, the default count of two presses is enough.
        press(quick, 2);
        assertEquals("/quick/power.mp3 music " + AlarmRepository.maxSnoozeCount, quick.played());

        // jiabutton raises the count to 3, as the number text shows.
        quick.app.tap("jiabutton");
        assertEquals("3", ((TextView) quick.app.top().findViewById(R.id.powernumtext)).getText().toString());
        Thread before = AlarmApplication.instance.playThread;
        // Two presses are now one short; the third press launches.
        press(quick, 2);
        assertSame(before, AlarmApplication.instance.playThread);
        press(quick, 1);
        assertEquals("/quick/power.mp3 music " + AlarmRepository.maxSnoozeCount, quick.played());

        // Presses 300 ms apart with an interval of 200 ms each start a new series.
        QuickSupport.seek((SeekBar) quick.app.top().findViewById(R.id.powersenseekbar), 0);
        assertEquals(200, AlarmRepository.tertiaryHolder.clickIntervalMs);
        for (int i = 0; i < 3; i++) {
            press(quick, 1);
            // Each 300 ms pause is longer than the 200 ms interval, so every press starts a new
            // series of one and never reaches three.
            Thread.sleep(300);
        }
        assertEquals("", quick.played());

        quick.app.tap("powerbutton");
        // With the switch off again, three presses play nothing.
        press(quick, 3);
        assertEquals("", quick.played());
    }

    @Test
    public void eachTriggerKeepsItsOwnStreamVolumeAndSoundList() throws Exception {
        QuickSupport quick = new QuickSupport();
        // Rows, volume switches and holders are paired by index. The switch ids are listed apart
        // because "full" uses screenvolbutton rather than its row prefix.
        String[] rows = {"click", "yao", "power", "zhuo", "full"};
        String[] volumeSwitches = {"clickvolbutton", "yaovolbutton", "powervolbutton", "zhuovolbutton", "screenvolbutton"};
        AlarmConfig[] holders = {AlarmRepository.quaternaryHolder, AlarmRepository.secondaryHolder,
                AlarmRepository.tertiaryHolder, AlarmRepository.primaryHolder, AlarmRepository.quinaryHolder};
        for (int i = 0; i < rows.length; i++) {
            quick.app.tap(rows[i] + "tongdaobutton");
            // musicview chooses the music stream for this trigger.
            quick.app.tap("musicview");
            // Each trigger gets a different volume, 3 to 7, so that a shared value would show up
            // in the checks below.
            QuickSupport.seek((SeekBar) quick.app.top().findViewById(id(quick, rows[i] + "volseekbar")), 3 + i);
            // The app drops a launch that comes within 200 ms of the one before.
            Thread.sleep(250);
            quick.app.tap(rows[i] + "musicview");
            quick.app.tap("addweekbutton");
            quick.app.tap("okbutton");
            // Moving the volume bar must also switch on the trigger's own volume.
            assertTrue(((CheckBox) quick.app.top().findViewById(id(quick, volumeSwitches[i]))).isChecked());
            assertEquals(quick.app.app.getString(R.string.musicstream),
                    ((TextView) quick.app.top().findViewById(id(quick, rows[i] + "tongdaobutton"))).getText().toString());
        }
        for (int i = 0; i < rows.length; i++) {
            assertTrue(holders[i].volumeEnabled);
            assertFalse(holders[i].alarmStream);
            assertEquals(3 + i, holders[i].volume);
            // Each list holds one item before the week item is appended at index 1.
            assertEquals(2, holders[i].musicList.size());
            assertEquals(MyPlayType.WEEK, holders[i].musicList.get(1).playType);
        }
        quick.played();

        quick.app.tap("clicktongdaobutton");
        // The tap trigger now uses the alarm stream at its own volume of 3 (i = 0).
        quick.app.tap("alarmview");
        quick.app.tap("clickrootview");
        String week = AlarmRepository.language.getWeekFiles(new Date()).get(0);
        // The first of today's week files stands for the week item's sound.
        assertEquals("/quick/click.mp3 alarm 3, " + week + " alarm 3", quick.played());
        // Without its own volume the trigger plays at the app's volume and stream.
        quick.app.tap("clickvolbutton");
        quick.app.tap("clickrootview");
        assertEquals("/quick/click.mp3 music " + AlarmRepository.maxSnoozeCount + ", " + week + " music " + AlarmRepository.maxSnoozeCount, quick.played());
    }

    @Test
    public void settingsOutlastARestart() throws Exception {
        QuickSupport quick = new QuickSupport();
        quick.app.tap("yaoyiyaobutton");
        quick.app.tap("heipingbutton");
        QuickSupport.seek((SeekBar) quick.app.top().findViewById(R.id.senseekbar), 5);
        quick.app.tap("powerbutton");
        quick.app.tap("jiabutton");
        // Bar position 3 gives an interval of 500 ms, where position 0 gave 200 ms.
        QuickSupport.seek((SeekBar) quick.app.top().findViewById(R.id.powersenseekbar), 3);
        quick.app.tap("zhuodialogbutton");
        // autopbutton turns quinaryHolder.autoPlay off.
        quick.app.tap("autopbutton");
        quick.app.tap("powertongdaobutton");
        quick.app.tap("musicview");
        QuickSupport.seek((SeekBar) quick.app.top().findViewById(R.id.powervolseekbar), 4);
        quick.played();

        // A restart loads the holders from their files, as the application's onCreate does.
        AlarmApplication.instance.onCreate();
        assertTrue(AlarmRepository.secondaryHolder.isEnabled());
        assertFalse(AlarmRepository.secondaryHolder.screenOffPlay);
        assertEquals(5, AlarmRepository.secondaryHolder.sensitivity);
        assertTrue(AlarmRepository.tertiaryHolder.isEnabled());
        assertEquals(3, AlarmRepository.tertiaryHolder.clickCount);
        assertEquals(500, AlarmRepository.tertiaryHolder.clickIntervalMs);
        assertTrue(AlarmRepository.tertiaryHolder.volumeEnabled);
        assertFalse(AlarmRepository.tertiaryHolder.alarmStream);
        assertEquals(4, AlarmRepository.tertiaryHolder.volume);
        assertTrue(AlarmRepository.primaryHolder.popup);
        assertFalse(AlarmRepository.quinaryHolder.autoPlay);

        // The quick tab of a new start shows them.
        QuickSupport again = new QuickSupport();
        assertTrue(((MyCheckBox) again.app.top().findViewById(R.id.yaoyiyaobutton)).checked);
        assertFalse(((MyCheckBox) again.app.top().findViewById(R.id.heipingbutton)).checked);
        assertEquals(5, ((SeekBar) again.app.top().findViewById(R.id.senseekbar)).getProgress());
        assertEquals("3", ((TextView) again.app.top().findViewById(R.id.powernumtext)).getText().toString());
        assertEquals(3, ((SeekBar) again.app.top().findViewById(R.id.powersenseekbar)).getProgress());
        assertEquals(4, ((SeekBar) again.app.top().findViewById(R.id.powervolseekbar)).getProgress());
        assertFalse(((CheckBox) again.app.top().findViewById(R.id.autopbutton)).isChecked());
    }

    /**
     * Resolves a view id from its name at run time, so the loops can build ids from row prefixes.
     */
    private static int id(QuickSupport quick, String name) {
        return quick.app.app.getResources().getIdentifier(name, "id", quick.app.app.getPackageName());
    }

    /** Shakes the phone the given number of times, each a burst with x and y at strength. */
    private static void shake(SensorManager sensors, Sensor accelerometer, int times, float strength) {
        for (int i = 0; i < times; i++) {
            // z is fixed at 9.8 and each loop pass sends one event, so times is the number of
            // shakes.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{strength, strength, 9.8f}).build());
        }
    }

    /**
     * The field starts true, and a new test instance for each method resets it. Within one test,
     * the screen state carries over from one press() call to the next.
     */
    private boolean screenOn = true;

    /** Presses the power button: each press turns the screen off or back on. */
    private void press(QuickSupport quick, int times) {
        for (int i = 0; i < times; i++) {
            // The state is toggled before sending, so the first press sends SCREEN_OFF and
            // press(quick, 2) sends off and then on.
            screenOn = !screenOn;
            quick.app.app.sendBroadcast(new Intent(screenOn ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
            // Idling delivers each broadcast before the next press is sent.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
