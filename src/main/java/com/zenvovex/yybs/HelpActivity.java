/*
 * Shows a help screen where each maker radio button loads its own guide string into contentText,
 * and uncheckOthers clears the rest. On creation, the channel meta-data entry of the build chooses
 * the first button to select. A background thread fetches a help-video address into a static field
 * on CustomApplication; the handler hides the video button when nothing usable comes back. Other
 * clicks open an APK picker or view the video address, or copy the version name to the clipboard
 * and show a dialog.
 */
package com.zenvovex.yybs;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvovex.yybs.tool.InfoDialog;
import com.zenvovex.yybs.tool.SelectApkActivity;
import com.zenvovex.yybs.tool.TouchFeedbackListener;
import com.zenvovex.yybs.tool.TouchFeedbackListener2;
import com.zenvovex.yybs.unit.DialogHelper;
import com.zenvovex.yybs.unit.MyAdActivity;

public class HelpActivity extends MyAdActivity implements View.OnClickListener {

	/**
	 * Created on the main thread in onCreate, so messages sent from VersionFetchThread are handled
	 * where views may be changed.
	 */
	private Handler handler;
	private TextView contentText;
	private RadioButton huaweiButton;
	private RadioButton xiaomiButton;
	private RadioButton oppoButton;
	private RadioButton vivoButton;
	private RadioButton jinliButton;
	private RadioButton meizuButton;
	private RadioButton lianxiangButton;
	private RadioButton sanxingButton;
	private RadioButton zhongxingButton;
	private RadioButton leshiButton;
	private LinearLayout moreLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		// On API 19 and later both the status bar and the navigation bar are made translucent.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		// 没有取到视频地址时隐藏按钮
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				findViewById(R.id.tiaoguo).setVisibility(View.INVISIBLE);
			}
		};

		// The back button only finishes the activity; its touch listener gives press feedback.
		ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		backBtn.setOnTouchListener(new TouchFeedbackListener(backBtn));

		DialogHelper.loadBanner(HelpActivity.this, DialogHelper.getBannerType(),
				(LinearLayout) findViewById(R.id.guangaodi));
		contentText = (TextView) findViewById(R.id.guidecontent);
		huaweiButton = (RadioButton) findViewById(R.id.huawei);
		huaweiButton.setOnClickListener(this);
		xiaomiButton = (RadioButton) findViewById(R.id.xiaomi);
		xiaomiButton.setOnClickListener(this);
		oppoButton = (RadioButton) findViewById(R.id.oppo);
		oppoButton.setOnClickListener(this);
		vivoButton = (RadioButton) findViewById(R.id.vivo);
		vivoButton.setOnClickListener(this);
		sanxingButton = (RadioButton) findViewById(R.id.sanxing);
		sanxingButton.setOnClickListener(this);
		lianxiangButton = (RadioButton) findViewById(R.id.lianxiang);
		lianxiangButton.setOnClickListener(this);
		meizuButton = (RadioButton) findViewById(R.id.meizu);
		meizuButton.setOnClickListener(this);
		leshiButton = (RadioButton) findViewById(R.id.leshi);
		leshiButton.setOnClickListener(this);
		jinliButton = (RadioButton) findViewById(R.id.jinli);
		jinliButton.setOnClickListener(this);
		zhongxingButton = (RadioButton) findViewById(R.id.zhongxing);
		zhongxingButton.setOnClickListener(this);

		// These three views share onClick with the radio buttons and also get touch feedback
		// listeners.
		moreLayout = (LinearLayout) findViewById(R.id.pingfen);
		moreLayout.setOnTouchListener(new TouchFeedbackListener2());
		moreLayout.setOnClickListener(this);
		View suoping = findViewById(R.id.tiaoguo);
		suoping.setOnTouchListener(new TouchFeedbackListener2());
		suoping.setOnClickListener(this);
		View apkbtn = findViewById(R.id.selectapk);
		apkbtn.setOnTouchListener(new TouchFeedbackListener2());
		apkbtn.setOnClickListener(this);

		TextView bb = (TextView) findViewById(R.id.banben);
		// The version label is the prefix string followed by the app's version name.
		bb.setText(getResources().getString(R.string.v) + CustomApplication.getVersionName(this));
		// 按渠道选中对应品牌的说明
		String qu = "";
		// The channel value is lowercased and tested against the maker names in a fixed order, and
		// the first contained name wins. Any other non-null value falls back to the default
		// button, and a missing value selects nothing.
		try {
			ApplicationInfo appInfo = this.getPackageManager()
					.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			qu = appInfo.metaData.getString("UMENG_CHANNEL");
			if (qu != null) {
				if (qu.toLowerCase().contains("xiaomi")) {
					// setChecked does not call the click listener, so onClick is invoked directly
					// to uncheck the others and load the guide text.
					RadioButton tempButton = (RadioButton) findViewById(R.id.xiaomi);
					tempButton.setChecked(true);
					onClick(tempButton);
				} else if (qu.toLowerCase().contains("huawei")) {
					RadioButton tempButton = (RadioButton) findViewById(R.id.huawei);
					tempButton.setChecked(true);
					onClick(tempButton);
				} else if (qu.toLowerCase().contains("oppo")) {
					RadioButton tempButton = (RadioButton) findViewById(R.id.oppo);
					tempButton.setChecked(true);
					onClick(tempButton);
				} else if (qu.toLowerCase().contains("vivo")) {
					RadioButton tempButton = (RadioButton) findViewById(R.id.vivo);
					tempButton.setChecked(true);
					onClick(tempButton);
				} else if (qu.toLowerCase().contains("sanxing")) {
					RadioButton tempButton = (RadioButton) findViewById(R.id.sanxing);
					tempButton.setChecked(true);
					onClick(tempButton);
				} else if (qu.toLowerCase().contains("meizu")) {
					RadioButton tempButton = (RadioButton) findViewById(R.id.meizu);
					tempButton.setChecked(true);
					onClick(tempButton);
				} else if (qu.toLowerCase().contains("lianxiang")) {
					RadioButton tempButton = (RadioButton) findViewById(R.id.lianxiang);
					tempButton.setChecked(true);
					onClick(tempButton);
				} else if (qu.toLowerCase().contains("jinli")) {
					RadioButton tempButton = (RadioButton) findViewById(R.id.jinli);
					tempButton.setChecked(true);
					onClick(tempButton);
				} else if (qu.toLowerCase().contains("leshi")) {
					RadioButton tempButton = (RadioButton) findViewById(R.id.leshi);
					tempButton.setChecked(true);
					onClick(tempButton);
				} else if (qu.toLowerCase().contains("zhongxing")) {
					RadioButton tempButton = (RadioButton) findViewById(R.id.zhongxing);
					tempButton.setChecked(true);
					onClick(tempButton);
				} else {
					RadioButton tempButton = (RadioButton) findViewById(R.id.huawei);
					tempButton.setChecked(true);
					onClick(tempButton);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		// The URL is cached in a static field, so it is fetched at most once per process unless
		// the fetch failed or returned blank text.
		if (CustomApplication.helpVideoUrl == null || CustomApplication.helpVideoUrl.trim().isEmpty()) {
			new VersionFetchThread().start();
		}
	}

	/**
	 * super is not called, so no view state is written to the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle arg0) {

	}

	/**
	 * Unchecks all ten maker buttons except the one whose id equals excludeId, so only the clicked
	 * button stays checked.
	 */
	private void uncheckOthers(int excludeId) {
		if (excludeId != xiaomiButton.getId()) {
			xiaomiButton.setChecked(false);
		}
		if (excludeId != huaweiButton.getId()) {
			huaweiButton.setChecked(false);
		}
		if (excludeId != oppoButton.getId()) {
			oppoButton.setChecked(false);
		}
		if (excludeId != vivoButton.getId()) {
			vivoButton.setChecked(false);
		}
		if (excludeId != jinliButton.getId()) {
			jinliButton.setChecked(false);
		}
		if (excludeId != lianxiangButton.getId()) {
			lianxiangButton.setChecked(false);
		}
		if (excludeId != meizuButton.getId()) {
			meizuButton.setChecked(false);
		}
		if (excludeId != sanxingButton.getId()) {
			sanxingButton.setChecked(false);
		}
		if (excludeId != leshiButton.getId()) {
			leshiButton.setChecked(false);
		}
		if (excludeId != zhongxingButton.getId()) {
			zhongxingButton.setChecked(false);
		}
	}

	private class VersionFetchThread extends Thread {

		@Override
		public void run() {
			try {
				// Any failure leaves the static field null. Null or blank text posts an empty
				// message, which makes the handler hide the video button.
				CustomApplication.helpVideoUrl = DialogHelper.fetchText("http://help-video.example/version/naozhong_shipin.txt");
			} catch (Exception e) {
				CustomApplication.helpVideoUrl = null;
			}
			String url = CustomApplication.helpVideoUrl;
			if (url == null || url.trim().isEmpty()) {
				handler.sendMessage(new Message());
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.selectapk) {
			Intent intent = new Intent(this, com.zenvovex.yybs.tool.SelectApkActivity.class);
			this.startActivity(intent);
		} else if (v.getId() == R.id.tiaoguo) {
			String url = CustomApplication.helpVideoUrl;
			// Nothing opens while the address is still null, for example before the fetch has
			// returned.
			if (url != null) {
				Uri uri = Uri.parse(url);
				Intent liulanqi = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(liulanqi);
			}
		} else if (v.getId() == R.id.pingfen) {
			// Copies the version name to the clipboard and shows a dialog whose confirm action
			// does nothing.
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			String appName = CustomApplication.getVersionName(this);
			cmb.setText(appName);
			InfoDialog dialog = new InfoDialog(HelpActivity.this,
					getResources().getString(R.string.copy1),
					getResources().getString(R.string.copy2) + appName
							+ getResources().getString(R.string.copy3)) {
				@Override
				protected void onConfirm() {

				}
			};
			dialog.show();
		} else if (v.getId() == R.id.huawei) {
			// Each maker button unchecks the others and shows its own guide string.
			uncheckOthers(v.getId());
			contentText.setText(getResources().getString(R.string.huawei));
		} else if (v.getId() == R.id.xiaomi) {
			uncheckOthers(v.getId());
			contentText.setText(getResources().getString(R.string.xiaomi));
		} else if (v.getId() == R.id.oppo) {
			uncheckOthers(v.getId());
			contentText.setText(getResources().getString(R.string.oppo));
		} else if (v.getId() == R.id.vivo) {
			uncheckOthers(v.getId());
			contentText.setText(getResources().getString(R.string.vivo));
		} else if (v.getId() == R.id.sanxing) {
			uncheckOthers(v.getId());
			contentText.setText(getResources().getString(R.string.sanxing));
		} else if (v.getId() == R.id.lianxiang) {
			uncheckOthers(v.getId());
			contentText.setText(getResources().getString(R.string.lianxiang));
		} else if (v.getId() == R.id.meizu) {
			uncheckOthers(v.getId());
			contentText.setText(getResources().getString(R.string.meizu));
		} else if (v.getId() == R.id.leshi) {
			uncheckOthers(v.getId());
			contentText.setText(getResources().getString(R.string.leshi));
		} else if (v.getId() == R.id.jinli) {
			uncheckOthers(v.getId());
			contentText.setText(getResources().getString(R.string.jinli));
		} else if (v.getId() == R.id.zhongxing) {
			uncheckOthers(v.getId());
			contentText.setText(getResources().getString(R.string.zhongxing));
		}
	}

}
