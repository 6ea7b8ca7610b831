/*
 * Base activity that keeps the ad views and lifecycle listeners registered with it and tears them
 * down in onDestroy. It also holds the static permission helpers that MyAdFragmentActivity uses as
 * well. Audio and storage permissions are requested with request code 1024. The answer comes back
 * through onRequestPermissionsResult, which records granted storage via
 * CustomApplication.grantStorage or shows a denial dialog. When permission is already held, or on
 * older APIs, storage is first checked by checkStorageWritable. That check either accepts it
 * outright on API 29 and later or runs a write-then-read test file.
 */
package com.zenvovex.yybs.unit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.ads.AdView;
import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.tool.ConfirmDialog2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class MyAdActivity extends Activity implements AdHost {

	/**
	 * Ad views added through addAdView; each one is released in onDestroy.
	 */
	private List<AdView> adViews = new ArrayList<AdView>();
	/**
	 * Listeners registered by callers; each one receives onDestroy when this activity is
	 * destroyed.
	 */
	private List<LifecycleListener> listeners = new ArrayList<>();

    @Override
    public void registerListener(LifecycleListener listener) {
        listeners.add(listener);
    }

	public void requestStorage() {
        requestStoragePermission(this);
	}

	@Override
	public void addAdView(AdView adView) {
		adViews.add(adView);
	}

	@Override
	public boolean requestAudioPermission() {
		return checkAudioPermission(this);
	}

	/**
	 * Returns true when recording is already allowed or the device is below API 23. Otherwise it
	 * starts a runtime request for RECORD_AUDIO and returns false, leaving the outcome to
	 * onRequestPermissionsResult.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static boolean checkAudioPermission(Activity activity) {
		// 判断版本大于等于23，即Android6.0
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> permissions = new ArrayList<>();

			if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.RECORD_AUDIO);// 添加请求项
			}

			if (permissions.size() == 0) return true;

			String[] perarr = new String[permissions.size()];
			permissions.toArray(perarr);
			activity.requestPermissions(perarr, 1024);
			return false;
		}

        return true;
	}

	/**
	 * Below API 23, or when write access is already held, this goes straight to the check in
	 * checkStorageWritable. Otherwise it asks for WRITE_EXTERNAL_STORAGE with code 1024 and lets
	 * onRequestPermissionsResult handle the answer.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void requestStoragePermission(Activity activity) {
		// 判断版本大于等于23，即Android6.0
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> permissions = new ArrayList<>();

			if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {// 没有写入权限
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);// 添加请求项
			}

			if (permissions.size() == 0) {
                checkStorageWritable(activity);
			} else {
				String[] perarr = new String[permissions.size()];
				permissions.toArray(perarr);
				activity.requestPermissions(perarr, 1024);
			}
		} else {
            checkStorageWritable(activity);
          // 6.0以下，无需检查权限
		}
	}

    /**
     * Returns true and records storage as granted when it is usable; otherwise it shows a blocking
     * dialog and returns false.
     */
    public static boolean checkStorageWritable(Activity activity) {
        // From API 29 on, the file test is skipped and storage counts as granted at once.
        if (Build.VERSION.SDK_INT >= 29) {
            CustomApplication.grantStorage();
            return true;
        } else {
            // The test file lives under the storage path from DialogHelper. Its parent folders are
            // created first so that the write has a place to go.
            File tfile = new File(DialogHelper.getStoragePath()+"test.test");
            tfile.getParentFile().mkdirs();
            // Write failures are swallowed here; they show up instead as a mismatch when the file
            // is read back below.
            try {
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tfile)));
                bw.write("123");
                bw.close();
            } catch (Exception ex) {
            }

            // Stays empty if the read throws, and readLine gives null on an empty file. Either way
            // the comparison with "123" fails.
            String tval = "";
            try {
                BufferedReader bw = new BufferedReader(new InputStreamReader(new FileInputStream(tfile)));
                tval = bw.readLine();
                bw.close();
            } catch (Exception ex) {
            }

            if ("123".equals(tval)) {
                CustomApplication.grantStorage();
                return true;
            }

            // The dialog cannot be cancelled, and both of its buttons end the process. The
            // settings button first opens this app's details page.
            ConfirmDialog2 dlg = new ConfirmDialog2(activity, activity.getResources().getString(2131427815), activity.getResources().getString(2131427712)) {
                @Override
                protected void onCancel() {
                    System.exit(0);
                }

                @Override
                protected void onSettings() {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(android.net.Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);

                    System.exit(0);
                }
            };
            dlg.setCancelable(false);
            dlg.show();
            return false;
        }
    }

	@Override
	protected void onDestroy() {
		// Iterates over an array copy, so any change to adViews during the a() calls cannot
		// disturb the loop. The list is cleared afterwards.
		for (AdView adview : adViews.toArray(new AdView[0])) {
			adview.a();
		}
		adViews.clear();

        for (LifecycleListener listener: listeners) {
            listener.onDestroy();
        }
		super.onDestroy();
	}

    /**
     * True only when no entry is PERMISSION_DENIED, and an empty array gives true. For example,
     * {GRANTED, DENIED} stops at the second entry and returns false.
     */
    public static boolean allGranted(int[] grantResults) {
        int result = PackageManager.PERMISSION_GRANTED;
        for (int r : grantResults) {
            if (r == PackageManager.PERMISSION_DENIED) {
                result = PackageManager.PERMISSION_DENIED;
                break;
            }
        }
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only permissions[0] decides the dialog text and behaviour, so permissions must hold at least
     * one entry. A storage denial gives a dialog that cannot be dismissed and whose buttons both
     * exit the process. Audio or any other permission gets a dismissable dialog that only offers
     * the settings page.
     */
    public static void handlePermissionDenied(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        String permissionTip = activity.getResources().getString(2131427712);
        final boolean isStorage = permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
            permissionTip = activity.getResources().getString(2131427713);
        }

        ConfirmDialog2 dlg = new ConfirmDialog2(activity, activity.getResources().getString(2131427815), permissionTip) {
            @Override
            protected void onSettings() {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(android.net.Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);

                if (isStorage) {
                    System.exit(0);
                }
            }

            @Override
            protected void onCancel() {
                if (isStorage) {
                    System.exit(0);
                }
            }
        };

        if (isStorage) {
            dlg.setCancelable(false);
        }
        dlg.show();
    }

	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Guarantees that permissions[0] exists for the check below and inside
		// handlePermissionDenied.
		if (permissions.length == 0 || grantResults.length == 0) return;

		// An interrupted request with no results is ignored. Anything else other than an
		// all-granted result for 1024, including other request codes, goes to the denial dialog.
		if (requestCode == 1024 && allGranted(grantResults)) {
			// Only the first permission is checked, which matches the single-permission requests
			// made by the helpers above.
			if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				CustomApplication.grantStorage();
			}
		} else handlePermissionDenied(this, requestCode, permissions, grantResults);
	}
}
