/*
 * Confirmation dialog for the settings screen whose OK action depends on type: 0 opens the system
 * app-details page for this package, and any other value runs a DelayedStartTask carrying the
 * R.string.yiyouxuke text on a new thread. If starting that task throws, a new type-0 dialog shows
 * the error message, so confirming it leads to the app-details page.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.SetActivity;

import app.storage.TwoButtonDialog;
import tasks.DelayedStartTask;

public final class SettingsItem extends TwoButtonDialog {
	/**
	 * Selects the OK action: 0 opens app details, and every other value takes the default branch.
	 */
	public final int type;
	public final SetActivity activity;

	public SettingsItem(SetActivity activity, Context context, String msg, int type) {
		super(context, msg);
		this.type = type;
		this.activity = activity;
	}

	@Override
	public final void onCancelClicked() {
	}

	// 用户确认操作
	@Override
	public final void onOkClicked() {
		SetActivity activity = this.activity;
		switch (type) {
			case 0:
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				// The "package:" URI scopes the settings page to this application's own package.
				intent.setData(Uri.parse("package:" + activity.getPackageName()));
				activity.startActivity(intent);
				break;
			default:
				try {
					String message = activity.getString(R.string.yiyouxuke);
					DelayedStartTask task = new DelayedStartTask(activity, message);
					new Thread(task).start();
				} catch (Exception ex) {
					new SettingsItem(activity, activity, ex.getMessage(), 0).show();
				}
				break;
		}
	}
}
