/*
 * Base activity that asks for the record-audio permission through a dialog, destroys the banner
 * views it registered, and on resume may launch the splash screen to play an alarm.
 * checkRecordPermission stores a tag in pendingPermissionTag before showing the dialog.
 * onRequestPermissionsResult later reads that tag to show a follow-up dialog when any result is a
 * denial. When none is a denial it calls onPermissionsGranted, an empty hook that subclasses
 * override. Each entry in bannerEntries names a key in its application's bannerViews map, and
 * onDestroy removes and destroys the view stored under that key.
 */
package com.ixnelor.android.gzdsq.ad;

import android.Manifest;
import android.content.Intent;
import android.os.Build;


import com.huawei.hms.ads.banner.BannerView;
import com.ixnelor.android.gzdsq.extend.MyCustomApplication;
import com.ixnelor.android.gzdsq.extend.SplashActivity;
import com.ixnelor.android.gzdsq.zhi.AlarmLiveListener;

import java.util.ArrayList;

import ads.BannerRef;
import app.dialog.ActivityHost;
import app.dialog.PermissionTask;
import app.listeners.ActionTask;
import app.listeners.AlarmApplication;
import app.playback.SoundPlaybackThread;

public class MyAdActivity extends AlarmLiveListener implements ActivityHost {

    public final ArrayList<BannerRef> bannerEntries = new ArrayList<>();
    /**
     * Tag saved by checkRecordPermission and read when a request with code 1024 reports a denial;
     * while it is still null, a denial shows no follow-up dialog.
     */
    public String pendingPermissionTag = null;

    /**
     * Returns true without showing anything when the SDK is below 23 or the permission is already
     * held. Otherwise it shows a PermissionTask listing the missing permission and returns false,
     * so callers must wait for the result callback. The tag is stored even when no dialog is
     * needed.
     */
    public final boolean checkRecordPermission(final String dialogMessage, final String tag) {
        this.pendingPermissionTag = tag;
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> deniedPermissions = new ArrayList<>();
            // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held; any
            // other value counts as denied.
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != 0) {
                deniedPermissions.add("android.permission.RECORD_AUDIO");
            }
            if (deniedPermissions.size() != 0) {
                new PermissionTask(this, dialogMessage, deniedPermissions, this, 2).show();
                granted = false;
            }
        }
        return granted;
    }

    public void onPermissionsGranted() {
    }

    @Override
    public void onDestroy() {
        for (BannerRef ref : this.bannerEntries) {
            MyCustomApplication app = ref.application;
            String viewId = ref.bannerId;
            // Removing the view from the application's map before destroying it means the map no
            // longer holds a destroyed banner; a null result means nothing is stored under that
            // id.
            BannerView banner = (BannerView) app.bannerViews.remove(viewId);
            if (banner != null) {
                banner.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single -1 (PERMISSION_DENIED) ends the scan, shows the follow-up dialog if a tag is
        // pending, and skips onPermissionsGranted. An empty results array never enters the loop
        // and so counts as granted.
        if (requestCode == 1024) {
            for (int grantResult : grantResults) {
                if (grantResult == -1) {
                    String tag = this.pendingPermissionTag;
                    if (tag != null) {
                        new ActionTask(this, tag, this).show();
                    }
                    return;
                }
            }
            onPermissionsGranted();
            return;
        }
        if (requestCode == 15024) {
            // Results are scanned up to the first denial but not acted upon.
            for (int i = 0; i < grantResults.length && grantResults[i] != -1; i++) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AlarmApplication app = AlarmApplication.instance;
        // initialized works as a one-shot flag: it is cleared before the expiry check, so another
        // resume does not repeat this launch until the flag is set again.
        if (app.initialized) {
            app.initialized = false;
            if (app.isTimeExpired()) {
                SoundPlaybackThread playThread = app.playThread;
                // Launches only when no playback thread exists or the existing one is not playing,
                // and checkPlayAllowed passes.
                if ((playThread == null || !playThread.playing) && AlarmApplication.checkPlayAllowed(this)) {
                    Intent splashIntent = new Intent(this, SplashActivity.class);
                    splashIntent.putExtra("openmain", false);
                    startActivity(splashIntent);
                }
            }
        }
    }
}
