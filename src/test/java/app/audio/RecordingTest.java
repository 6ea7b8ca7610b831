/*
 * Drives the recording screen of a new countdown's sound list through the LaunchApp and SoundHost
 * helpers, with the microphone fed a steady tone of a chosen frequency. Each kept recording is
 * judged by reading the adapter's last item back as a Wav and measuring its length and pitch, so a
 * kept recording must land at the end of the list. A press too short to keep leaves the list as it
 * was and shows the shijiantaiduan message. Two longer presses are then checked, one unchanged and
 * one after the yusubar and yudiaobar bars are moved.
 */
package app.audio;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.LaunchApp;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;
import com.ixnelor.android.gzdsq.alarm.MyPlayType;
import com.ixnelor.android.gzdsq.alarm.SoundHost;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.settings.AlarmItem;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    private final LaunchApp host = new LaunchApp();

    /**
     * The newest recording is taken to be the adapter's last item; the assertion fails early if it
     * is not of the RECORD play type, and its first path names the written file.
     */
    private File lastRecording(ActivitySetMusic list) {
        AlarmItem item = (AlarmItem) list.adapter.items.get(list.adapter.items.size() - 1);
        assertEquals(MyPlayType.RECORD, item.playType);
        return new File(item.paths.get(0));
    }

    /**
     * A recording keeps the pitch and length the microphone heard; one too short is dropped with
     * its message; speed and pitch tuning rewrites the recording.
     */
    @Test
    public void recordingKeepsWhatTheMicrophoneHeardAndTuningChangesIt() throws Exception {
        ActivitySetMusic list = SoundHost.openListOfNewCountdown(host);
        host.tap("addrecordbutton");
        host.tap("okbutton");
        SoundHost.grantPermissions(host);

        SoundHost.microphone(6000);
        SoundHost.holdRecordButton(host, 500);
        assertEquals(host.app.getString(R.string.shijiantaiduan), ShadowToast.getTextOfLatestToast());
        // The half-second press is dropped, so the list still holds only its two earlier entries.
        assertEquals(2, list.adapter.items.size());

        SoundHost.microphone(6000);
        SoundHost.holdRecordButton(host, 1500);
        host.tap("okbutton");
        SoundHost.Wav heard = new SoundHost.Wav(lastRecording(list));
        // A press of 1.5 s on a 6000 Hz tone must read back within 0.1 s and 100 Hz of what was
        // fed in.
        assertEquals(1.5, heard.seconds(), 0.1);
        assertEquals(6000, heard.hz(), 100);

        host.tap("addrecordbutton");
        SoundHost.microphone(1000);
        SoundHost.holdRecordButton(host, 1500);
        // Speed 2 plays 1.5 times as fast; pitch 2 raises it six semitones.
        ((SeekBar) host.window().findViewById(R.id.yusubar)).setProgress(20);
        ((SeekBar) host.window().findViewById(R.id.yudiaobar)).setProgress(20);
        // Progress 20 on yusubar shows as 2.00 in yusuvalue.
        assertEquals("2.00", ((TextView) host.window().findViewById(R.id.yusuvalue)).getText().toString());
        host.tap("okbutton");
        File tuned = lastRecording(list);
        SoundHost.Wav changed = new SoundHost.Wav(tuned);
        // 1.5 s played 1.5 times as fast lasts 1.0 s; six semitones is a factor of 2^(6/12) =
        // 2^0.5, so 1000 Hz should come back near 1414 Hz.
        assertEquals(1.0, changed.seconds(), 0.1);
        assertEquals(1000 * Math.pow(2, 0.5), changed.hz(), 40);
    }
}
