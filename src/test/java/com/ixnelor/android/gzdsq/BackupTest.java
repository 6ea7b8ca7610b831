/*
 * Checks under Robolectric that a backup started on the settings screen reaches another app as a
 * content URI, and that opening that zip with the app brings the alarms back. The share test
 * renames one alarm so it has a text to find. It registers a share target before opening the share
 * screen and taps the first tile there. It then reads the zip through the URI and checks it
 * against every file in the custom, daojishi and jiange folders. Last, it wipes the files dir,
 * restarts the app, opens the zip through the manifest's ACTION_VIEW handler, restarts again and
 * looks for the name. The refusal test sends hand-built zips down the same openWithApp path and
 * checks that nothing lands on disk.
 */
package com.ixnelor.android.gzdsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import app.alarm.util.AppUtils;
import app.listeners.AlarmApplication;
import app.settings.AlarmConfig;
import app.settings.AlarmRepository;

import com.ixnelor.android.gzdsq.tools.SendFilesActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Backup from the settings screen to a share target, and restore by opening the backup with the
 * app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackupTest {

    /** Another app on the phone that takes shared files. */
    private static void installShareTarget(LaunchApp run) {
        // The activity name given here is what the test later expects as the component of the
        // share intent.
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.files";
        target.activityInfo.name = "com.example.files.ReceiveActivity";
        target.activityInfo.applicationInfo = new ApplicationInfo();
        target.activityInfo.applicationInfo.packageName = "com.example.files";
        target.nonLocalizedLabel = "Files";
        // Registered for this action, category and type, so the target only shows up for a package
        // lookup made with those values.
        Intent query = new Intent(Intent.ACTION_SEND_MULTIPLE);
        query.addCategory(Intent.CATEGORY_DEFAULT);
        query.setType("image/*");
        // Registered through the package manager shadow, so no real second app is needed.
        shadowOf(run.app.getPackageManager()).addResolveInfoForIntent(query, target);
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // AppUtils.copyStream from the app is what fills the buffer, so this reads the URI the way
        // the app copies streams.
        AppUtils.copyStream(in, out);
        return out.toByteArray();
    }

    /** The entries of a zip, by name, with their contents. */
    private static Map<String, String> entries(byte[] zip) throws Exception {
        // A repeated entry name overwrites the earlier one. Contents are decoded as UTF-8 so they
        // can be compared with the alarm files as strings.
        Map<String, String> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                entries.put(entry.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return entries;
    }

    /** Opens a zip with the app from a file manager: ACTION_VIEW, resolved by the manifest. */
    private static void openWithApp(LaunchApp run, File zip) {
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(Uri.fromFile(zip), "application/zip");
        // Resolution uses the manifest's intent filters. If no activity claims application/zip,
        // handler is null and the next line throws.
        ResolveInfo handler = run.app.getPackageManager().resolveActivity(view, 0);
        assertEquals(MainActivityShow.class.getName(), handler.activityInfo.name);
        // Making the intent explicit lets LaunchApp.settle start it inside the app; a start aimed
        // at another package would only be recorded in elsewhere.
        view.setClassName(run.app, handler.activityInfo.name);
        // The start comes from the Application context rather than an activity, and Android
        // requires this flag for that.
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        run.app.startActivity(view);
        // The importing activity runs its work inside settle, so assertions made after this line
        // see the outcome.
        run.settle();
    }

    @Test
    public void backupIsSharedAndRestoresTheAlarmsOnAFreshInstall() throws Exception {
        LaunchApp run = SettingsTest.openSettings();
        // Takes the first pending alarm whose path ends in .alarm. If there is none, made stays
        // null and the rename below throws.
        AlarmConfig made = null;
        for (AlarmConfig countdown : AlarmRepository.loadPendingAlarms()) {
            if (made == null && countdown.path.endsWith(".alarm")) {
                made = countdown;
            }
        }
        // A distinct name gives a text to look for, both inside the zip and on screen after the
        // restore.
        made.name = "Backup check";
        made.save();
        installShareTarget(run);
        run.tap("beifenbutton");
        SettingsTest.open(run, "okbutton");
        SendFilesActivity send = (SendFilesActivity) run.top();
        // Clicking a tile stands in for the user choosing an app. The registered target is what
        // makes a tile exist.
        View tile = (View) send.viewToResolveInfo.keySet().iterator().next();
        tile.performClick();
        // Polls until SendFilesActivity leaves the top. The sleeps cap the real wait at about 300
        // × 30 ms = 9 s, and each settle also idles the main looper.
        for (int i = 0; i < 300 && run.top() == send; i++) {
            Thread.sleep(30);
            run.settle();
        }
        assertEquals(SetActivity.class, run.top().getClass());
        // The share names another package, so settle put it in elsewhere; the last entry is the
        // newest start.
        Intent share = run.elsewhere.get(run.elsewhere.size() - 1);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.example.files.ReceiveActivity", share.getComponent().getClassName());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.ixnelor.android.gzdsq.xiaohaofileprovider", uri.getAuthority());

        // The share target reads the backup through the URI: the marker and every alarm file.
        byte[] zip = read(run.app.getContentResolver().openInputStream(uri));
        // The zip is read back exactly as the receiving app would read it.
        Map<String, String> entries = entries(zip);
        assertTrue(entries.containsKey("yybsnewzip"));
        String root = AlarmApplication.getMusicDir();
        int alarms = 0;
        for (String dir : new String[] {"custom", "daojishi", "jiange"}) {
            // Entry names are paths relative to root: with root ending in a separator, root +
            // "custom/a.alarm" maps to the entry "custom/a.alarm". A missing entry gives null, and
            // the assertion fails with that name.
            for (Path file : Files.walk(Paths.get(root + dir)).filter(Files::isRegularFile).toArray(Path[]::new)) {
                String name = file.toString().substring(root.length());
                assertEquals(name, new String(Files.readAllBytes(file), StandardCharsets.UTF_8), entries.get(name));
                alarms++;
            }
        }
        // Without this check, empty folders would let the comparison loop pass without comparing
        // anything.
        assertTrue(alarms > 0);
        assertTrue(entries.get(made.path.substring(root.length())).contains("Backup check"));

        // A new phone: the app installed afresh, the backup in its downloads.
        File download = new File(Files.createTempDirectory("download").toFile(), "backup.zip");
        Files.write(download.toPath(), zip);
        SettingsTest.stopSound();
        // Clearing the files dir and restarting imitates a new install.
        AppUtils.deleteFiles(run.app.getFilesDir().getPath(), false);
        run = SettingsTest.restart(run);
        SettingsTest.open(run, "okbutton");
        // Confirms the alarm is really gone, so finding it later proves the restore worked.
        assertFalse(run.texts().contains("Backup check"));
        openWithApp(run, download);
        assertEquals(run.app.getString(R.string.chenggongdaoru), ShadowToast.getTextOfLatestToast());
        // Restarting again makes the list load from the restored files.
        run = SettingsTest.restart(run);
        assertTrue(run.texts().contains("Backup check"));
    }

    @Test
    public void restoreRefusesZipsThatAreNoBackup() throws Exception {
        LaunchApp run = SettingsTest.openSettings();
        File dir = Files.createTempDirectory("download").toFile();
        String root = AlarmApplication.getMusicDir();
        // This is where "../evil.alarm" would land if it were resolved against the music dir: in
        // the dir's parent.
        File outside = new File(new File(root).getParentFile(), "evil.alarm");

        // No marker entry: nothing is written.
        File plain = new File(dir, "plain.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(plain))) {
            out.putNextEntry(new ZipEntry("custom/new.alarm"));
            out.write("x".getBytes());
        }
        openWithApp(run, plain);
        // Without the "yybsnewzip" marker the app shows the wufashibiegeshi message.
        assertTrue(run.texts().contains(run.app.getString(R.string.wufashibiegeshi)));
        assertFalse(new File(root + "custom/new.alarm").exists());
        // Closing the message first means the next openWithApp starts from a clean screen.
        run.tap("okbutton");

        // An entry that climbs out of the data folder ends the restore before anything is written.
        File climbing = new File(dir, "climbing.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(climbing))) {
            // The climbing entry comes before the marker, so a restore that wrote entries while
            // reading would already have written it before finding the marker.
            out.putNextEntry(new ZipEntry("../evil.alarm"));
            out.write("x".getBytes());
            out.putNextEntry(new ZipEntry("yybsnewzip"));
            out.write("1".getBytes());
        }
        openWithApp(run, climbing);
        assertTrue(run.texts().contains(run.app.getString(R.string.wufashibiegeshi)));
        assertFalse(outside.exists());
        // The copy the import makes in the temp dir is also expected to be gone once the restore
        // is refused.
        assertFalse(new File(AlarmRepository.getTempDir() + "import.zip").exists());
    }
}
