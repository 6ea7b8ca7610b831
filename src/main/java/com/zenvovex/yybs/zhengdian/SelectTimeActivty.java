/*
 * Lets the user pick weekdays and 48 on/off slots for timed announcements. Each slot is stored as
 * whether its flag file exists, and each weekday is stored through the application object. onStart
 * reloads the config, reads every flag file into states, binds each slot check box to an integer
 * key with setup, and then colours the labels from the per-key files in the option directory.
 * Every click on a registered box calls save, which rewrites all weekdays and flag files from the
 * current check states, and finish saves once more. A long press on a slot opens a music chooser
 * for the option file named by that slot's key.
 */
package com.zenvovex.yybs.zhengdian;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovex.yybs.AtTimePlayService;
import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.HelpActivity;
import com.zenvovex.yybs.R;
import com.zenvovex.yybs.tool.MusicSelectZDActivity;
import com.zenvovex.yybs.tool.ConfirmDialog2;
import com.zenvovex.yybs.tool.TouchFeedbackListener;
import com.zenvovex.yybs.unit.MyAdActivity;
import com.zenvovex.yybs.unit.DialogHelper;
import com.zenvovex.yybs.unit.FinishCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for the weekday and slot boxes and as the context-menu listener for
 * the slot boxes, so one onClick and one onCreateContextMenu serve all of them.
 */
public class SelectTimeActivty extends MyAdActivity implements OnClickListener,
		OnCreateContextMenuListener {

	/**
	 * Maps a slot key (0-23 or 100-123) to its check box; setup fills it and save and updateLabels
	 * walk it, so a slot never passed to setup is never saved or coloured.
	 */
	private Map<Integer, CheckBox> boxMap = new HashMap<>();
	/**
	 * Maps a slot key to whether its flag file exists; loadStates must fill it before setup reads
	 * it, because a missing key gives null and unboxing that null for setChecked throws.
	 */
	private Map<Integer, Boolean> states = new HashMap<>();
	/**
	 * Maps a view id to its slot key, the reverse of boxMap, so a long-pressed view can be turned
	 * into its option file path.
	 */
	private Map<Integer, Integer> resToId = new HashMap<>();
	/**
	 * Bound to R.id.checkBox7, loaded from weekday7 and passed first to setWeekdays;
	 * checkBox1-checkBox6 follow in that order and load from weekday1-weekday6.
	 */
	private CheckBox sunday;
	private CheckBox checkBox1;
	private CheckBox checkBox2;
	private CheckBox checkBox3;
	private CheckBox checkBox4;
	private CheckBox checkBox5;
	private CheckBox checkBox6;
	/**
	 * Assigned in onCreate after the verify check; loadStates and save both go through it.
	 */
	private CustomApplication app;

	// keys 0-23 and 100-123 each have a flag file; its existence means the slot is on
	private void loadStates() {
		// Cleared first so no stale entry survives a reload; the loop then writes exactly 48 keys,
		// for example i = 5 gives keys 5 and 105.
		states.clear();
		for (int i = 0; i < 24; i++) {
			File o = app.getTimeFile(i);
			states.put(i, o.exists());

			File date = app.getTimeFile(100 + i);
			states.put(100 + i, date.exists());
		}
	}

	/**
	 * Binds one layout check box to a slot key, shows its loaded state and records the pair in
	 * both lookup maps. For example, setup(R.id.sound_btn_10, 0) makes key 0 mean that box in
	 * save, and makes that view id map back to 0 on a long press. The view must be a CheckBox or
	 * the cast throws.
	 */
	private void setup(int id, int res) {
		CheckBox view = (CheckBox) findViewById(id);
		view.setChecked(states.get(res));
		boxMap.put(res, view);
		resToId.put(id, res);
	}

	/**
	 * Persists the whole screen, not only the box that was clicked: all seven weekday flags go to
	 * setWeekdays, then each bound slot creates its flag file when checked or deletes it when not,
	 * and states is kept in step. An exception anywhere ends the pass with nothing reported,
	 * leaving the later slots and the config-changed flag untouched.
	 */
	private void save() {
		try {
			app.setWeekdays(sunday.isChecked(),
					checkBox1.isChecked(), checkBox2.isChecked(),
					checkBox3.isChecked(), checkBox4.isChecked(),
					checkBox5.isChecked(), checkBox6.isChecked());
			for (Map.Entry<Integer, CheckBox> entry : boxMap.entrySet()) {
				if (entry.getValue().isChecked())
					app.getTimeFile(entry.getKey())
							.createNewFile();
				else
					app.getTimeFile(entry.getKey()).delete();
				states.put(entry.getKey(), entry.getValue().isChecked());
			}
			((CustomApplication) getApplication()).setConfigChanged(true);
		} catch (Exception ex) {
		}
	}

	/**
	 * Colours each slot label from its option file, reading the file name as the slot key. The box
	 * turns red when the file's first line has text, and black when the file is empty or that line
	 * is blank. For example, a file named 7 whose first line holds a path turns key 7's box red.
	 * Boxes with no file keep their current colour; a non-numeric file name, or a key with no
	 * bound box, throws inside the try and that file is skipped.
	 */
	private void updateLabels() {
		int red = Color.rgb(255, 0, 0), def = Color.rgb(0, 0, 0);

		// listFiles gives null when the directory is missing or can't be read, in which case the
		// null check leaves every colour as it is.
		File[] files = new File(CustomApplication.getOptionDir()).listFiles();
		if (files != null) {
			for (File file : files) {
				try {
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(new FileInputStream(file)));
					try {
					String line1 = reader.readLine();
					CheckBox box = boxMap.get(Integer.valueOf(file.getName()));
					if (line1 == null || line1.isEmpty())
						box.setTextColor(def);
					else
						box.setTextColor(red);
					} finally {
						// Closing in finally frees the stream even when the key lookup or the
						// colouring throws.
						reader.close();
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Saves before closing, so the latest check states reach the files whenever the screen closes
	 * through finish, including through the back icon.
	 */
	@Override
	public void finish() {
		save();
		super.finish();
	}

	/**
	 * Every registered view, weekday or slot, ends up here and triggers a full save, so each tap
	 * is written at once rather than only on exit.
	 */
	@Override
	public void onClick(View v) {
		save();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dingshi_jdx);
		// When verification fails, the screen closes, the playback service is stopped and the
		// process exits, so nothing below runs.
		if (!CustomApplication.verifyApp(this)) {
			finish();
			Intent sintent = new Intent(this, AtTimePlayService.class);
			stopService(sintent);
			System.exit(0);
		}
		app = (CustomApplication) getApplication();

		// The translucent status and navigation flags are applied only from KITKAT, the first API
		// level that defines them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		}

		// When DialogHelper reports no permission, a dialog offers to open this app's system
		// details page; cancelling it does nothing.
		if (!DialogHelper.hasPermission()) {
			ConfirmDialog2 dialog = new ConfirmDialog2(this, getResources()
					.getString(R.string.dialog_title_privilege),
					getResources()
							.getString(R.string.dialog_Concent_privilege)) {
				@Override
				protected void onConfirm() {
					Intent i = new Intent(
							android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					i.setData(Uri.parse("package:" + SelectTimeActivty.this.getPackageName()));
					SelectTimeActivty.this.startActivity(i);
				}

				@Override
				protected void onCancel() {
				}
			};
			dialog.show();
		}

		ImageView back = (ImageView) findViewById(R.id.title_back_img);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		back.setOnTouchListener(new TouchFeedbackListener(back));
		TextView options = (TextView) findViewById(R.id.tv_options);
		options.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens ZhengdianSetActivity from the callback handed to DialogHelper.showThenRun,
				// not directly.
				DialogHelper.showThenRun(SelectTimeActivty.this,
						new FinishCallback() {

							@Override
							public void onFinish() {
								Intent intent = new Intent();
								intent.setClass(
										SelectTimeActivty.this,
										ZhengdianSetActivity.class);
								startActivity(intent);
							}
						});
			}
		});
		options.setOnTouchListener(new TouchFeedbackListener(options));

		ImageView help = (ImageView) findViewById(R.id.title_help_img);

		help.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SelectTimeActivty.this,
						HelpActivity.class);
				startActivity(intent);
			}
		});
		help.setOnTouchListener(new TouchFeedbackListener(help));
		TextView helpb = (TextView) findViewById(R.id.tv_help);

		helpb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(SelectTimeActivty.this,
						HelpActivity.class);
				startActivity(intent);
			}
		});
		helpb.setOnTouchListener(new TouchFeedbackListener(helpb));

		// The Sunday box is checkBox7; the other six keep their layout numbers.
		sunday = (CheckBox) findViewById(R.id.checkBox7);
		sunday.setOnClickListener(this);
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		checkBox1.setOnClickListener(this);
		checkBox2 = (CheckBox) findViewById(R.id.checkBox2);
		checkBox2.setOnClickListener(this);
		checkBox3 = (CheckBox) findViewById(R.id.checkBox3);
		checkBox3.setOnClickListener(this);
		checkBox4 = (CheckBox) findViewById(R.id.checkBox4);
		checkBox4.setOnClickListener(this);
		checkBox5 = (CheckBox) findViewById(R.id.checkBox5);
		checkBox5.setOnClickListener(this);
		checkBox6 = (CheckBox) findViewById(R.id.checkBox6);
		checkBox6.setOnClickListener(this);

		// The same 48 slot ids appear here, in the context-menu block and in the setup calls of
		// onStart, and each one must appear in all three places, because save walks boxMap and the
		// long press reads resToId.
		findViewById(R.id.sound_btn_10).setOnClickListener(this);
		findViewById(R.id.sound_btn_12).setOnClickListener(this);
		findViewById(R.id.sound_btn_34).setOnClickListener(this);
		findViewById(R.id.sound_btn_44).setOnClickListener(this);
		findViewById(R.id.sound_btn_46).setOnClickListener(this);
		findViewById(R.id.sound_btn_48).setOnClickListener(this);
		findViewById(R.id.sound_btn_50).setOnClickListener(this);
		findViewById(R.id.sound_btn_52).setOnClickListener(this);
		findViewById(R.id.sound_btn_54).setOnClickListener(this);
		findViewById(R.id.sound_btn_56).setOnClickListener(this);

		findViewById(R.id.sound_btn_11).setOnClickListener(this);
		findViewById(R.id.sound_btn_13).setOnClickListener(this);
		findViewById(R.id.sound_btn_15).setOnClickListener(this);
		findViewById(R.id.sound_btn_17).setOnClickListener(this);
		findViewById(R.id.sound_btn_19).setOnClickListener(this);
		findViewById(R.id.sound_btn_21).setOnClickListener(this);
		findViewById(R.id.sound_btn_23).setOnClickListener(this);
		findViewById(R.id.sound_btn_25).setOnClickListener(this);
		findViewById(R.id.sound_btn_27).setOnClickListener(this);
		findViewById(R.id.sound_btn_29).setOnClickListener(this);
		findViewById(R.id.sound_btn_33).setOnClickListener(this);
		findViewById(R.id.sound_btn_35).setOnClickListener(this);
		findViewById(R.id.sound_btn_37).setOnClickListener(this);
		findViewById(R.id.sound_btn_39).setOnClickListener(this);

		findViewById(R.id.sound_btn_01).setOnClickListener(this);
		findViewById(R.id.sound_btn_02).setOnClickListener(this);
		findViewById(R.id.sound_btn_03).setOnClickListener(this);
		findViewById(R.id.sound_btn_04).setOnClickListener(this);
		findViewById(R.id.sound_btn_05).setOnClickListener(this);
		findViewById(R.id.sound_btn_06).setOnClickListener(this);
		findViewById(R.id.sound_btn_07).setOnClickListener(this);
		findViewById(R.id.sound_btn_08).setOnClickListener(this);
		findViewById(R.id.sound_btn_09).setOnClickListener(this);
		findViewById(R.id.sound_btn_00).setOnClickListener(this);

		findViewById(R.id.sound_btn_31).setOnClickListener(this);
		findViewById(R.id.sound_btn_32).setOnClickListener(this);
		findViewById(R.id.sound_btn_36).setOnClickListener(this);
		findViewById(R.id.sound_btn_38).setOnClickListener(this);
		findViewById(R.id.sound_btn_40).setOnClickListener(this);
		findViewById(R.id.sound_btn_42).setOnClickListener(this);
		findViewById(R.id.sound_btn_14).setOnClickListener(this);
		findViewById(R.id.sound_btn_16).setOnClickListener(this);
		findViewById(R.id.sound_btn_18).setOnClickListener(this);
		findViewById(R.id.sound_btn_20).setOnClickListener(this);
		findViewById(R.id.sound_btn_22).setOnClickListener(this);
		findViewById(R.id.sound_btn_24).setOnClickListener(this);
		findViewById(R.id.sound_btn_26).setOnClickListener(this);
		findViewById(R.id.sound_btn_28).setOnClickListener(this);
		
		// A long press on any slot button goes to onCreateContextMenu below, which opens a chooser
		// rather than showing menu items.
		findViewById(R.id.sound_btn_10).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_12).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_34).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_44).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_46).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_48).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_50).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_52).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_54).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_56).setOnCreateContextMenuListener(this);

		findViewById(R.id.sound_btn_11).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_13).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_15).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_17).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_19).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_21).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_23).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_25).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_27).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_29).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_33).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_35).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_37).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_39).setOnCreateContextMenuListener(this);

		findViewById(R.id.sound_btn_01).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_02).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_03).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_04).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_05).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_06).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_07).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_08).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_09).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_00).setOnCreateContextMenuListener(this);

		findViewById(R.id.sound_btn_31).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_32).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_36).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_38).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_40).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_42).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_14).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_16).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_18).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_20).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_22).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_24).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_26).setOnCreateContextMenuListener(this);
		findViewById(R.id.sound_btn_28).setOnCreateContextMenuListener(this);
		
	}

	/**
	 * Adds no menu items. Instead it hands DialogHelper.showThenRun a callback that opens
	 * MusicSelectZDActivity with the pressed slot's option file. The path is the option directory
	 * plus the key from resToId, so sound_btn_10 (key 0) opens optionDir/0, the same file
	 * updateLabels reads to colour that box.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {

		// Copied into a final local so the anonymous callback can capture it.
		final View newv = v;
		DialogHelper.showThenRun(this, new FinishCallback() {

			@Override
			public void onFinish() {
				Intent intent = new Intent(SelectTimeActivty.this,
						MusicSelectZDActivity.class);
				String path = CustomApplication
						.getOptionDir()
						+ "/"
						+ resToId.get(newv.getId());
				intent.putExtra("optfile", path);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports resume to the shared application instance; onStop reports the matching stop.
		CustomApplication.instance.onActivityResume(this);
	}

	/**
	 * Writes nothing to the bundle and skips the default view-state saving; onStart rebuilds every
	 * check state from the config and flag files anyway.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Runs each time the screen returns, so changes made in ZhengdianSetActivity or the music
	 * chooser show up. The config is reloaded first so the weekday fields are current. loadStates
	 * must precede setup because setup reads states, and updateLabels must follow setup because it
	 * needs boxMap filled.
	 */
	@Override
	protected void onStart() {
		DialogHelper.showBanner(this,
				DialogHelper.getBannerType(),
				(LinearLayout) findViewById(R.id.at_linear_layout));
		CustomApplication.reloadConfig();
		loadStates();

		sunday.setChecked(CustomApplication.instance.weekday7);
		checkBox1.setChecked(CustomApplication.instance.weekday1);
		checkBox2.setChecked(CustomApplication.instance.weekday2);
		checkBox3.setChecked(CustomApplication.instance.weekday3);
		checkBox4.setChecked(CustomApplication.instance.weekday4);
		checkBox5.setChecked(CustomApplication.instance.weekday5);
		checkBox6.setChecked(CustomApplication.instance.weekday6);

		// Keys 0-23 form one block and 100-123 the other; each key names both a flag file through
		// getTimeFile and an option file in the option directory.
		setup(R.id.sound_btn_10, 0);
		setup(R.id.sound_btn_12, 1);
		setup(R.id.sound_btn_34, 2);
		setup(R.id.sound_btn_44, 3);
		setup(R.id.sound_btn_46, 4);
		setup(R.id.sound_btn_48, 5);
		setup(R.id.sound_btn_50, 6);
		setup(R.id.sound_btn_52, 7);
		setup(R.id.sound_btn_54, 8);
		setup(R.id.sound_btn_56, 9);

		setup(R.id.sound_btn_11, 10);
		setup(R.id.sound_btn_13, 11);
		setup(R.id.sound_btn_15, 12);
		setup(R.id.sound_btn_17, 13);
		setup(R.id.sound_btn_19, 14);
		setup(R.id.sound_btn_21, 15);
		setup(R.id.sound_btn_23, 16);
		setup(R.id.sound_btn_25, 17);
		setup(R.id.sound_btn_27, 18);
		setup(R.id.sound_btn_29, 19);
		setup(R.id.sound_btn_33, 20);
		setup(R.id.sound_btn_35, 21);
		setup(R.id.sound_btn_37, 22);
		setup(R.id.sound_btn_39, 23);

		setup(R.id.sound_btn_01, 100);
		setup(R.id.sound_btn_02, 101);
		setup(R.id.sound_btn_03, 102);
		setup(R.id.sound_btn_04, 103);
		setup(R.id.sound_btn_05, 104);
		setup(R.id.sound_btn_06, 105);
		setup(R.id.sound_btn_07, 106);
		setup(R.id.sound_btn_08, 107);
		setup(R.id.sound_btn_09, 108);
		setup(R.id.sound_btn_00, 109);

		setup(R.id.sound_btn_31, 110);
		setup(R.id.sound_btn_32, 111);
		setup(R.id.sound_btn_36, 112);
		setup(R.id.sound_btn_38, 113);
		setup(R.id.sound_btn_40, 114);
		setup(R.id.sound_btn_42, 115);
		setup(R.id.sound_btn_14, 116);
		setup(R.id.sound_btn_16, 117);
		setup(R.id.sound_btn_18, 118);
		setup(R.id.sound_btn_20, 119);
		setup(R.id.sound_btn_22, 120);
		setup(R.id.sound_btn_24, 121);
		setup(R.id.sound_btn_26, 122);
		setup(R.id.sound_btn_28, 123);

		updateLabels();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		CustomApplication.instance.onActivityStop(this);
	}
}
