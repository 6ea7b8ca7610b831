/*
 * Edits the announcement settings: four report switches, the sound, shock and flash toggles, a
 * repeat count and three music choices. Each setting is written to the application object the
 * moment it changes. onStart copies the stored values into the widgets while flag is raised, so
 * their listeners don't write back, and then fills in the shortened music names and the
 * accessibility descriptions. The count buttons keep repeatTime within 0-300 and store it, and the
 * three music rows open MusicSelectActivity with the matching file path.
 */
package com.zenvovex.yybs.zhengdian;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.R;
import com.zenvovex.yybs.kuai.YaoyaoSetActivity;
import com.zenvovex.yybs.tool.MusicSelectActivity;
import com.zenvovex.yybs.tool.TouchFeedbackListener;
import com.zenvovex.yybs.unit.MyAdActivity;

public class ZhengdianSetActivity extends MyAdActivity implements OnClickListener,
		OnCheckedChangeListener {
	private CheckBox checkBox_home;
	private CheckBox checkBox_hour;
	private CheckBox checkBox_minuate;
	private CheckBox checkBox_soon;
	private TextView tv_repeat_num;
	private ToggleButton tb_sound;
	private ToggleButton tb_shock;
	private ToggleButton tb_flash;
	private CustomApplication app;
	/**
	 * True only while onStart loads the stored values; every change listener returns early while
	 * it is set.
	 */
	private boolean flag = false;
	/**
	 * The count shown in tv_repeat_num; onStart replaces it from getRepeatCount, and onClick keeps
	 * it within 0-300.
	 */
	private int repeatTime = 2;

	/**
	 * Shows only the last path segment: '/x/y/song.mp3' gives 'song.mp3', and a path with no slash
	 * is kept whole because lastIndexOf returns -1. A path ending in '/', or an empty one, gives
	 * the default-choice string. Names over 25 characters keep their first 25 plus '...', so a
	 * 30-character name becomes 28 characters.
	 */
	private String getShortname(String long_name) {
		String music_name = long_name.substring(long_name.lastIndexOf("/") + 1);
		if (music_name.isEmpty())
			music_name = getResources().getString(R.string.tv_default_choose);
		if (music_name.length() > 25)
			music_name = music_name.substring(0, 25) + "...";
		return music_name;
	}

	/**
	 * Builds spoken descriptions for the three music rows from the row label, the select string
	 * and the name currently shown, so it must run after onStart has set those names.
	 */
	private void setAlarmDescription() {
		findViewById(R.id.cl_home_page)
				.setContentDescription(
						getResources()
								.getString(R.string.tv_home_page)
								+ " "
								+ getResources().getString(R.string.tv_type_select)
								+ " "
								+ ((TextView) findViewById(R.id.tv_home_music_name))
										.getText());
		findViewById(R.id.cl_onehour)
				.setContentDescription(
						getResources()
								.getString(R.string.tv_repeat_mode)
								+ " "
								+ getResources().getString(R.string.tv_type_select)
								+ " "
								+ ((TextView) findViewById(R.id.tv_hour_music_name))
										.getText());
		findViewById(R.id.cl_half_hour).setContentDescription(
				getResources().getString(R.string.tv_minuate_dingshi) + " "
						+ getResources().getString(R.string.tv_type_select) + " "
						+ ((TextView) findViewById(R.id.tv_minuate_music_name)).getText());
	}

	/**
	 * Passes the plus, minus and count views with R.string.tv_repeat_time to
	 * YaoyaoSetActivity.updateCounter; it runs after every change of the count and on start.
	 */
	private void setupRepeatTime() {

		YaoyaoSetActivity.updateCounter(this, findViewById(R.id.tv_plus),
				findViewById(R.id.tv_minus), findViewById(R.id.tv_repeat_num),
				R.string.tv_repeat_time);

	}

	/**
	 * Only raises the config-changed flag; the listeners have already stored the settings
	 * themselves.
	 */
	private void save() {
		((CustomApplication) getApplication()).setConfigChanged(true);
	}

	@Override
	public void finish() {
		save();
		super.finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (flag)
			return;
		switch (buttonView.getId()) {
		case R.id.cb_hour:
		case R.id.cb_minuate:
		case R.id.cb_start_up:
		case R.id.cb_soon:
			app.setReportSwitches(new Boolean[] { checkBox_home.isChecked(),
					checkBox_hour.isChecked(), checkBox_minuate.isChecked(),
					checkBox_soon.isChecked(), false });
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Plus and minus clamp at 300 and 0: from 300 a plus gives 301, which is reset to 300, and
		// from 0 a minus gives -1, which is reset to 0. The count is stored from the text view's
		// string after it has been updated.
		case R.id.tv_plus:
			repeatTime++;
			if (repeatTime > 300)
				repeatTime = 300;
			tv_repeat_num.setText(String.valueOf(repeatTime));
			CustomApplication.instance.setRepeatCount(tv_repeat_num.getText()
					.toString());
			setupRepeatTime();
			break;
		case R.id.tv_minus:
			repeatTime--;
			if (repeatTime < 0)
				repeatTime = 0;
			tv_repeat_num.setText(String.valueOf(repeatTime));
			CustomApplication.instance.setRepeatCount(tv_repeat_num.getText()
					.toString());
			setupRepeatTime();
			break;
		// Each music row launches MusicSelectActivity with its file's absolute path under the
		// extra "file". The second switch handles the other two rows, and since a view has one id,
		// at most one case runs per click.
		case R.id.cl_home_page: {
			Intent intent = new Intent(this, MusicSelectActivity.class);
			intent.putExtra("file", CustomApplication.instance.getHomeMusicFile()
					.getAbsolutePath());
			startActivity(intent);
		}
			break;
		}
		switch (v.getId()) {
		case R.id.cl_onehour: {
			Intent intent = new Intent(this, MusicSelectActivity.class);
			intent.putExtra("file", CustomApplication.instance.getHourMusicFile()
					.getAbsolutePath());
			startActivity(intent);
		}
			break;
		case R.id.cl_half_hour: {
			Intent intent = new Intent(this, MusicSelectActivity.class);
			intent.putExtra("file", CustomApplication.instance.getHalfHourMusicFile()
					.getAbsolutePath());
			startActivity(intent);
		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dingshi_main);
		app = (CustomApplication) getApplication();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		ImageView back = (ImageView) findViewById(R.id.title_back_img);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		back.setOnTouchListener(new TouchFeedbackListener(back));

		// checkBox_home is bound to cb_start_up, which is why onCheckedChanged lists cb_start_up
		// among its cases.
		checkBox_home = (CheckBox) findViewById(R.id.cb_start_up);
		checkBox_minuate = (CheckBox) findViewById(R.id.cb_minuate);
		checkBox_hour = (CheckBox) findViewById(R.id.cb_hour);
		checkBox_soon = (CheckBox) findViewById(R.id.cb_soon);
		tv_repeat_num = (TextView) findViewById(R.id.tv_repeat_num);

		View tv_minus = findViewById(R.id.tv_minus);
		tv_minus.setOnClickListener(this);
		tv_minus.setOnTouchListener(new TouchFeedbackListener(tv_minus));
		View tv_plus = findViewById(R.id.tv_plus);
		tv_plus.setOnClickListener(this);
		tv_plus.setOnTouchListener(new TouchFeedbackListener(tv_plus));
		tb_sound = (ToggleButton) findViewById(R.id.tb_sound_yes);
		tb_shock = (ToggleButton) findViewById(R.id.tb_shock_yes);
		tb_flash = (ToggleButton) findViewById(R.id.tb_flash_yes);

		checkBox_home.setOnCheckedChangeListener(this);
		checkBox_hour.setOnCheckedChangeListener(this);
		checkBox_minuate.setOnCheckedChangeListener(this);
		checkBox_soon.setOnCheckedChangeListener(this);

		findViewById(R.id.cl_home_page).setOnClickListener(this);
		findViewById(R.id.cl_onehour).setOnClickListener(this);
		findViewById(R.id.cl_half_hour).setOnClickListener(this);

		// Like the report boxes, each toggle stores its own value at once unless flag is up.
		tb_sound.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!flag)
					app.setSoundOn(
							tb_sound.isChecked());
			}
		});
		tb_shock.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!flag)
					app.setShockOn(
							tb_shock.isChecked());
			}
		});
		tb_flash.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!flag)
					app.setFlashOn(
							tb_flash.isChecked());
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Loads in a fixed order: raise flag; push the stored switches, toggles and count into the
	 * widgets; show the short music names; build the descriptions from them; lower flag. Without
	 * flag, each setChecked that changes a box would fire onCheckedChanged and store an array
	 * mixing new values with ones not yet loaded.
	 */
	@Override
	protected void onStart() {
		flag = true;

		Boolean[] xml = app.getReportSwitches();
		checkBox_home.setChecked(xml[0]);
		checkBox_hour.setChecked(xml[1]);
		checkBox_minuate.setChecked(xml[2]);
		checkBox_soon.setChecked(xml[3]);
		tb_sound.setChecked(app.isSoundOn());
		tb_shock.setChecked(app.isShockOn());
		tb_flash.setChecked(app.isFlashOn());

		// A stored count is shown as it is; the 0-300 clamp applies only on the next plus or
		// minus.
		repeatTime = app.getRepeatCount();
		tv_repeat_num.setText(String.valueOf(repeatTime));
		setupRepeatTime();

		((TextView) findViewById(R.id.tv_home_music_name)).setText(getShortname(CustomApplication.instance
				.getHomeMusicPath()));
		((TextView) findViewById(R.id.tv_hour_music_name)).setText(getShortname(CustomApplication.instance
				.getHourMusicPath()));
		((TextView) findViewById(R.id.tv_minuate_music_name)).setText(getShortname(CustomApplication.instance
				.getHalfHourMusicPath()));

		setAlarmDescription();

		flag = false;

		super.onStart();
	}
}
