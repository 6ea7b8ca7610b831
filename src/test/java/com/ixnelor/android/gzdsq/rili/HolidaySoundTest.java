/*
 * Drives the holiday editor through its three ways of giving a saved holiday a sound (a microphone
 * recording, a song from the device's audio store, and speech of the holiday's name) and checks
 * the bytes of the file each save writes. newHoliday opens the editor from the holiday list and
 * types a name. save taps OK, waits for dialogs to close, reloads the holiday from its XML file
 * and reads the sound file it names. The fake audio store, the TTS language and the microphone are
 * set up before the launcher starts, and the test then walks to the holiday list that each editor
 * opens from.
 */
package com.ixnelor.android.gzdsq.rili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnelor.android.gzdsq.LaunchApp;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.SoundHost;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.settings.AlarmRepository;
import lunar.JieriConfig;

@RunWith(RobolectricTestRunner.class)
public class HolidaySoundTest {
    /**
     * Gives each test a fresh root directory for the fake audio store.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final LaunchApp host = new LaunchApp();

    /** A new holiday of the holiday list, named name. */
    private AddJieriActivity newHoliday(String name) {
        SoundHost.open(host, "addbutton");
        // The cast holds only while the add button leaves an AddJieriActivity on top.
        AddJieriActivity editor = (AddJieriActivity) host.top();
        ((EditText) editor.findViewById(R.id.nametext)).setText(name);
        return editor;
    }

    /** Saves, and returns the saved holiday's sound. */
    private byte[] save(AddJieriActivity editor) throws Exception {
        host.tap("okbutton");
        SoundHost.awaitNoDialog(host);
        // The editor must be finishing, which confirms the save went through before its file is
        // read.
        assertTrue(editor.isFinishing());
        // The holiday is reloaded from disk, so the checks see what was written rather than the
        // editor's in-memory state.
        JieriConfig saved = new JieriConfig(editor.jieriItem.filePath);
        saved.loadFromXml();
        // The saved music name is appended to the music directory as it stands, with no separator
        // added here.
        return Files.readAllBytes(new File(AlarmRepository.getMusicDir() + saved.music).toPath());
    }

    @Test
    public void holidaySoundIsRecordedPickedOrSpoken() throws Exception {
        // The fake songs hold their titles as text, which is why picking "Rain" later saves a file
        // that reads "Rain".
        SoundHost.AudioStore.install(host, tmp.getRoot(), "Rain");
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        SoundHost.microphone(440);
        host.startLauncher();
        host.tap("okbutton");
        SoundHost.open(host, "setbutton");
        SoundHost.open(host, "jieributton");

        AddJieriActivity editor = newHoliday("Picnic");
        host.tap("luyinbutton");
        host.tap("okbutton");
        SoundHost.grantPermissions(host);
        // Holding the button for 1500 ms gives the 1.5 s recording checked below, within 0.1 s.
        SoundHost.holdRecordButton(host, 1500);
        host.tap("okbutton");
        // The play button previews the recording until it ends.
        host.tap("playbutton");
        // At 300 ms the preview dialog is still up; after 2000 ms more (2.3 s in all) the 1.5 s
        // recording has ended and the dialog has closed.
        SoundHost.run(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        SoundHost.run(2000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1.5, new SoundHost.Wav(new File(editor.audioPath)).seconds(), 0.1);
        // A recorded sound is saved with a WAV "RIFF" header in its first four bytes.
        assertEquals("RIFF", new String(save(editor), 0, 4, "UTF-8"));

        editor = newHoliday("Rainy day");
        SoundHost.open(host, "selectmusicbutton");
        host.tap("okbutton");
        SoundHost.grantPermissions(host);
        ListView songs = (ListView) host.top().findViewById(R.id.filelistview);
        // Child 0 is "Rain", the only installed song.
        songs.performItemClick(songs.getChildAt(0), 0, 0);
        host.tap("okbutton");
        SoundHost.awaitNoDialog(host);
        assertEquals("Rain", new String(save(editor), "UTF-8"));

        // Without a sound, saving speaks the holiday's name first.
        editor = newHoliday("Harvest");
        host.tap("okbutton");
        // With no sound, OK opens a dialog whose text field is prefilled with the holiday's name.
        assertEquals("Harvest", ((EditText) host.window().findViewById(R.id.edittext)).getText().toString());
        host.tap("okbutton");
        // The engine reports SUCCESS, so the name is synthesized into the saved file; trim allows
        // whitespace around the text.
        SoundHost.connectTts(host, TextToSpeech.SUCCESS);
        assertEquals("Harvest", new String(save(editor), "UTF-8").trim());
    }
}
