/*
 * Checks the device-audio picker from two places that open it: a new countdown's music list and
 * the countdown editor's ticking-sound option. Each test installs fake songs in a temporary
 * folder, walks to the picker, passes its permission prompt and then works the file list. The
 * first test covers listing, search filtering, long-press preview and OK with nothing chosen, and
 * ends back at an unchanged list. The second follows a picked song through saving to the
 * countdown's own music file.
 */
package com.ixnelor.android.gzdsq.tools.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.LaunchApp;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;
import com.ixnelor.android.gzdsq.alarm.SoundHost;
import com.ixnelor.android.gzdsq.daoji.AddDaojiActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import countdown.CountdownTimer;

@RunWith(RobolectricTestRunner.class)
public class MusicPickerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final LaunchApp host = new LaunchApp();

    @Test
    public void pickerListsFiltersAndPreviewsTheDeviceAudio() throws Exception {
        // Each fake file holds its title, so the sizes below are the title lengths: "Evening tune"
        // and "Morning song" are 12 bytes each, "Rain" is 4.
        SoundHost.AudioStore.install(host, tmp.getRoot(), "Evening tune", "Morning song", "Rain");
        // The music list starts with two items, and the last assertion checks that it still has
        // two.
        ActivitySetMusic list = SoundHost.openListOfNewCountdown(host);
        host.tap("addmusicbutton");
        SoundHost.open(host, "singleview");
        // The device's audio is read only once the user allows it.
        assertEquals(host.app.getString(R.string.headyinyuequanxian), host.texts().get(0));
        host.tap("okbutton");
        SoundHost.grantPermissions(host);
        MyActivitySelectMusic picker = (MyActivitySelectMusic) host.top();
        // The list shows the toolbar labels, then the search hint, then each song's title followed
        // by its size and duration.
        assertEquals(Arrays.asList("Cancel", "Choose music", "OK", "Search", "Evening tune", "12b          01:05",
                "Morning song", "12b          01:05", "Rain", "4b          01:05"), host.texts());

        ((EditText) picker.findViewById(R.id.findedittext)).setText("RA");
        // Settling lets the filter update the list before it is counted.
        host.settle();
        ListView songs = (ListView) picker.findViewById(R.id.filelistview);
        assertEquals(1, songs.getCount());
        assertEquals("Rain", ((TextView) songs.getChildAt(0).findViewById(R.id.filename)).getText().toString());

        // A long press plays the song until it ends, under a dialog that can stop it.
        songs.getOnItemLongClickListener().onItemLongClick(songs, songs.getChildAt(0), 0, 0);
        SoundHost.run(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        MediaPlayer preview = (MediaPlayer) picker.playThread.data;
        // The filtered position 0 maps back to store index 2, the third installed song, "Rain".
        assertEquals(SoundHost.AudioStore.uri(2).toString(), SoundHost.source(shadowOf(preview)));
        // By 2.3 s the preview has ended and its dialog has closed.
        SoundHost.run(2000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // OK with no song chosen closes the picker and adds nothing.
        host.tap("okbutton");
        assertSame(list, host.top());
        // Two items, as at the start, so nothing was added.
        assertEquals(2, list.adapter.items.size());
    }

    /** The countdown's ticking sound is picked the same way, under its own title. */
    @Test
    public void tickingSoundIsPickedForTheCountdown() throws Exception {
        // "Clock" is installed first, so it is child 0 in the list.
        SoundHost.AudioStore.install(host, tmp.getRoot(), "Clock", "Rain");
        host.startLauncher();
        host.tap("okbutton");
        SoundHost.open(host, "addbutton");
        AddDaojiActivity editor = (AddDaojiActivity) host.top();
        host.tap("didamusicview");
        SoundHost.open(host, "musicview");
        host.tap("okbutton");
        SoundHost.grantPermissions(host);
        // Here the second text, the picker's title, is the ticking-sound title instead of "Choose
        // music".
        assertEquals(host.app.getString(R.string.xuanzedidayinyue), host.texts().get(1));
        ListView songs = (ListView) host.top().findViewById(R.id.filelistview);
        songs.performItemClick(songs.getChildAt(0), 0, 0);
        host.tap("okbutton");
        SoundHost.awaitNoDialog(host);
        // Confirming a song returns straight to the countdown editor.
        assertSame(editor, host.top());
        assertEquals("Clock", editor.musicTextView.getText().toString());
        host.tap("okbutton");
        SoundHost.awaitNoDialog(host);
        // The saved countdown's music file reads "Clock", the contents of the chosen fake song.
        assertEquals("Clock", new String(Files.readAllBytes(new File(((CountdownTimer) editor.alarm).musicPath).toPath()), "UTF-8"));
    }
}
