/*
 * Checks what the first start installs: the voice library with a version file, every file each
 * voice can ask for, and the bundled sounds. It then checks the silent looping player behind the
 * keep-alive switch. asked gathers every path a MyLanguageModel can request by calling its file
 * methods for each minute of a day in both clock modes, each day of a year and each battery level.
 * The default locale, AlarmRepository.language and hour24Enabled are static state the test
 * changes, and each is put back afterwards.
 */
package com.ixnelor.android.gzdsq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.alarm.util.AppUtils;
import app.settings.AlarmRepository;

@RunWith(RobolectricTestRunner.class)
public class VoiceLibraryTest {

    /**
     * Closes the given stream once it is copied, whether it came from assets or from a file.
     */
    private static byte[] read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            AppUtils.copyStream(input, out);
            return out.toByteArray();
        }
    }

    /** Every file the voice asks for in a year of days, minutes of a day and battery levels. */
    private static Set<String> asked(MyLanguageModel voice) {
        // A TreeSet drops repeats and keeps the paths sorted; it starts with the head files.
        Set<String> files = new TreeSet<>(voice.getHeads());
        // getTimeTimeFiles reads this static flag, so both values are tried and the old value is
        // restored.
        boolean hour24 = AlarmRepository.hour24Enabled;
        for (boolean mode : new boolean[] {false, true}) {
            AlarmRepository.hour24Enabled = mode;
            for (int minute = 0; minute < 24 * 60; minute++) {
                // For example, minute 754 gives 12:34.
                files.addAll(voice.getTimeTimeFiles(new GregorianCalendar(2025, 0, 1, minute / 60, minute % 60).getTime()));
            }
        }
        AlarmRepository.hour24Enabled = hour24;
        Calendar day = new GregorianCalendar(2025, 0, 1);
        // 365 days from 1 January cover all of 2025, which is not a leap year.
        for (int i = 0; i < 365; i++) {
            Date date = day.getTime();
            files.addAll(voice.getDatePlayFiles(date, null));
            files.addAll(voice.getNongliPlayFiles(date));
            files.addAll(voice.getHuiliFiles(date));
            files.addAll(voice.getWeekFiles(date));
            files.addAll(voice.getJieqiFiles(date));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The bound is inclusive, so 101 levels are asked.
        for (int level = 0; level <= 100; level++) {
            files.addAll(voice.getBatteryNum(level));
        }
        return files;
    }

    @Test
    public void voiceLibraryAndBundledSoundsAreInstalledOnFirstStart() throws Exception {
        RingingSupport ring = RingingSupport.startAndAgree();
        File files = ring.host.app.getFilesDir();
        File version = new File(files, "sclibs.version");
        ring.waitFor(version::exists, 30000);
        // The version file's first line is the byte length of the jieri.icon asset, written in
        // decimal.
        assertEquals(String.valueOf(read(ring.host.app.getAssets().open("jieri.icon")).length), AppUtils.readFirstLine(version));

        // every file English and Chinese voices ask for is there, each its own clip
        Locale locale = Locale.getDefault();
        MyLanguageModel language = AlarmRepository.language;
        for (MyLanguageModel voice : new MyLanguageModel[] {MyLanguageModel.EN, MyLanguageModel.CNGIR}) {
            // EN runs under the default locale and CNGIR under Locale.CHINA; holidays are loaded
            // and mapped again for each voice before the files are asked for.
            Locale.setDefault(voice == MyLanguageModel.EN ? locale : Locale.CHINA);
            AlarmRepository.language = voice;
            voice.getCountryAdmin().loadHolidays();
            voice.getCountryAdmin().buildHolidayMap();
            Set<String> asked = asked(voice);
            Set<String> clips = new HashSet<>();
            for (String file : asked) {
                assertTrue(file, file.startsWith(voice.getBaseDir()) && new File(file).isFile());
                // Arrays.toString makes the bytes comparable by content, since byte arrays in a
                // HashSet compare by identity.
                clips.add(Arrays.toString(read(new FileInputStream(file))));
            }
            // Equal counts mean no two asked files have the same bytes.
            assertEquals(asked.size(), clips.size());
            // A lower bound keeps an enumeration that finds almost nothing from passing.
            assertTrue(asked.size() > 300);
        }
        Locale.setDefault(locale);
        AlarmRepository.language = language;

        // the bundled sounds are copied out as they are
        for (String name : new String[] {"buguniao.mp3", "dididi1.mp3", "dididi2.mp3", "tishiyin1.mp3", "tishiyin2.mp3", "tishiyin3.mp3",
                "tishiyin4.mp3", "tishiyin5.mp3", "dida1.mp3", "dida2.mp3", "dida3.mp3", "dida4.mp3", "daziran.mp3", "naoling.mp3",
                "youyang.mp3", "shengrikuaile.mp3"}) {
            // Each asset under mymusic must match its copy in getMyMusicDir byte for byte.
            assertArrayEquals(name, read(ring.host.app.getAssets().open("mymusic/" + name)),
                    read(new FileInputStream(new File(AlarmRepository.getMyMusicDir() + name))));
        }

        // keeping the app running plays the silent sound in a loop, and stops it when switched off
        ring.host.tap("setbutton");
        ring.host.tap("xiaoqiangbutton");
        AtTimePlayService service = (AtTimePlayService) ring.host.services.get(AtTimePlayService.class.getName()).get();
        MediaPlayer silent = service.musicPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(silent).getState());
        assertTrue(silent.isLooping());
        assertEquals(0f, shadowOf(silent).getLeftVolume(), 0f);
        ring.host.tap("xiaoqiangbutton");
        // Switching off drops the field and releases the player, which leaves its shadow in the
        // END state.
        assertNull(service.musicPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(silent).getState());
    }
}
