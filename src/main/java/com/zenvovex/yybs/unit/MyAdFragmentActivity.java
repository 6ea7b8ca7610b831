/*
 * Gives AlarmLiveListener-based screens the same ad and listener cleanup and permission handling
 * as MyAdActivity. The permission checks, requests and denial dialogs are delegated to
 * MyAdActivity's static helpers.
 */
package com.zenvovex.yybs.unit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import com.google.android.gms.ads.AdView;
import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.zhi.AlarmLiveListener;

import java.util.ArrayList;
import java.util.List;

public class MyAdFragmentActivity extends AlarmLiveListener implements AdHost {
    private List<AdView> adViews = new ArrayList<AdView>();
    private List<LifecycleListener> listeners = new ArrayList<>();

    @Override
    public void registerListener(LifecycleListener listener) {
        listeners.add(listener);
    }

	@Override
	public void addAdView(AdView adView) {
		adViews.add(adView);
	}

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public boolean requestAudioPermission() {
        return MyAdActivity.checkAudioPermission(this);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestStoragePermission() {
        MyAdActivity.requestStoragePermission(this);
    }

	@Override
	protected void onDestroy() {
		// The array copy lets adViews change during the a() calls. Listeners are notified after
		// the ads are released and before super.onDestroy.
		for (AdView adview : adViews.toArray(new AdView[0])) {
			adview.a();
		}
		adViews.clear();

        for (LifecycleListener listener: listeners) {
            listener.onDestroy();
        }
		super.onDestroy();
	}

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The length check is needed because allGranted returns true for an empty array. Unlike
        // MyAdActivity, empty results fall through to the denial dialog, which reads
        // permissions[0].
        if (requestCode == 1024 && grantResults.length > 0 && MyAdActivity.allGranted(grantResults)) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                CustomApplication.grantStorage();
            }
        } else {
            MyAdActivity.handlePermissionDenied(this, requestCode, permissions, grantResults);
        }
    }
}
