/*
 * Main screen that combines a month calendar pager, a list of saved countdown timers read from
 * files, a rotating countdown view and voice-recording input. onCreate wires the buttons and then
 * calls initViews, which builds the calendar and list adapters, loads the timer files and selects
 * today. Clicks from most views go through the single onClick switch on view id. The countdown
 * list is rebuilt from disk by loadRecords after an edit screen returns RESULT_OK or an entry is
 * deleted, while the current calendar page is refreshed after the day-detail screen returns. The
 * countdown view's timer is cancelled in both finish and onDestroy, so it stops whichever way the
 * screen closes.
 */
package com.zenvovex.yybs;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.zenvovex.yybs.ai.AsrHelper;
import com.zenvovex.yybs.ai.OnASRListener;
import com.zenvovex.yybs.ai.PCELuyinButton;
import com.zenvovex.yybs.ai.RecordFinishListener;
import com.zenvovex.yybs.custom.CustomTimeActivity;
import com.zenvovex.yybs.daoji.AddDaojiActivity;
import com.zenvovex.yybs.daoji.AddDaojiActivity2;
import com.zenvovex.yybs.daoji.AppleView;
import com.zenvovex.yybs.daoji.CountdownCallback;
import com.zenvovex.yybs.daoji.DaojiAdapter;
import com.zenvovex.yybs.daoji.ItemTag;
import com.zenvovex.yybs.daoji.ZhuanDongView;
import com.zenvovex.yybs.kuai.YaoyaoSetActivity;
import com.zenvovex.yybs.rili.CalendarDate;
import com.zenvovex.yybs.rili.DayViewHolder;
import com.zenvovex.yybs.rili.RiliPagerAdapter;
import com.zenvovex.yybs.rili.RiliTimeActivity;
import com.zenvovex.yybs.tool.ConfirmDialog;
import com.zenvovex.yybs.tool.InfoDialog;
import com.zenvovex.yybs.tool.StateTool;
import com.zenvovex.yybs.tool.TouchFeedbackListener;
import com.zenvovex.yybs.unit.DialogHelper;
import com.zenvovex.yybs.unit.FinishCallback;
import com.zenvovex.yybs.unit.MyAdFragmentActivity;
import com.zenvovex.yybs.zhengdian.SelectTimeActivty;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Gets recording volume through the OnASRListener hook and list changes through CountdownCallback,
 * and handles every click it registers itself.
 */
public class NongliActivity extends OnASRListener implements OnClickListener, CountdownCallback {

	private ViewPager viewPager;

	private RiliPagerAdapter pagerAdapter;

	/**
	 * Mirrors the app-wide vibrate flag; it must be assigned in onCreate before initViews runs,
	 * because initViews reads it first.
	 */
	private CheckBox vibrateCheck;
	private ImageView soundIcon;

	private TextView titleView;

	private TextView monthText;

	/**
	 * Only the handler in onCreate creates and shows this, on message 101, and cancels it on 102;
	 * it stays null until then.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Panel that DragTouchListener moves through translation, without changing its layout
	 * position.
	 */
	private RelativeLayout dragLayout;

	private ListView listView;

	/**
	 * Tab labels whose backgrounds and text colours are swapped in onClick to mark which of the
	 * two panes is visible.
	 */
	private TextView leftTab;
	private TextView rightTab;

	@Override
	protected void onRecordVolume(int volume) {
		// Forwards each volume reading from the recording to the countdown view.
		this.zhuanDongView.startWithMinutesAndDefault(volume);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen through finish, so the countdown timer is cancelled; the event is
		// consumed and no further back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Cancelled here as well as in finish, because the activity can be destroyed without
		// finish being called.
		this.zhuanDongView.cancelTimer();
		super.onDestroy();
	}

	private void exit() {
		finish();
	}

	/**
	 * Rotating countdown control; it is bound to appleView and the minutes label, and it is also
	 * handed to the list adapter.
	 */
	private ZhuanDongView zhuanDongView;
	private AppleView appleView;
	private DaojiAdapter daojiAdapter;
	private ToggleButton toggleButton;
	private TextView timeText;

	/**
	 * Builds the calendar pager and the countdown list, then loads the timer files and shows
	 * today; it relies on vibrateCheck already being assigned and on daojiAdapter existing before
	 * loadRecords runs.
	 */
	private void initViews() {
		vibrateCheck.setChecked(CustomApplication.instance.isVibrateOn());
		titleView = (TextView) this.findViewById(R.id.txt_title);
		View prevBtn = findViewById(R.id.prev_img_btn);
		prevBtn.setOnClickListener(this);
		prevBtn.setOnTouchListener(new TouchFeedbackListener(prevBtn));

		View nextBtn = findViewById(R.id.next_img_btn);
		nextBtn.setOnClickListener(this);
		nextBtn.setOnTouchListener(new TouchFeedbackListener(nextBtn));

		timeText = (TextView) findViewById(R.id.time_txt);
		timeText.setOnClickListener(this);
		timeText.setOnTouchListener(new TouchFeedbackListener(timeText));

		monthText = (TextView) findViewById(R.id.month_txt);
		zhuanDongView = (ZhuanDongView) findViewById(R.id.circleview);
		appleView = (AppleView) findViewById(R.id.apple_view);
		zhuanDongView.bind(appleView, (TextView) findViewById(R.id.minutes_view));
		zhuanDongView.setLongClickable(true);
		zhuanDongView.setOnDaojiListener(this);
		dragLayout = (RelativeLayout) findViewById(R.id.drag_linearlayout);
		LinearLayout dragButton = (LinearLayout) findViewById(R.id.drag_button);

		// Only the handle receives touches, but DragTouchListener moves the whole dragLayout.
		DragTouchListener listener = new DragTouchListener();
		dragButton.setOnTouchListener(listener);
		dragButton.setLongClickable(true);

		viewPager = (ViewPager) findViewById(R.id.calendar);
		// The adapter gets the title and time text views so it can update them itself as pages
		// change.
		pagerAdapter = new RiliPagerAdapter(this, getSupportFragmentManager(), viewPager, titleView, timeText);
		viewPager.setAdapter(pagerAdapter);
		// Leaves a 50-pixel gap between month pages.
		viewPager.setPageMargin(50);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the adapter's selected page in step with swipes, then updates the month
				// label and the button descriptions.
				pagerAdapter.selectPosition(position);
				showDate(pagerAdapter.currentDate());
			}
		});

		listView = (ListView) this.findViewById(R.id.listview);
		daojiAdapter = new DaojiAdapter(this, zhuanDongView);
		listView.setAdapter(daojiAdapter);
		listView.setOnItemClickListener(new ItemClickListener());
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long id) {
				// Fetches the item by row id rather than position; a null item ends the gesture
				// without any dialog.
				final Map<String, Object> item = (Map<String, Object>) daojiAdapter.getItem((int) id);
				if (item == null) {
					return true;
				}

				// Built-in timers, recognised by file name, are protected: an InfoDialog is built
				// instead of a delete prompt.
				if (CustomApplication.isDefaultTimer((String) item.get("name"))) {
					new InfoDialog(NongliActivity.this, getResources().getString(R.string.info),
							NongliActivity.this.getResources().getString(R.string.cannot_delete_sinsetime)) {

						@Override
						protected void onDismissed() {
						}
					};
					return true;
				}

				new ConfirmDialog(NongliActivity.this) {

					@Override
					protected void onConfirm() {
						// The file on disk is the record, so deleting it and reloading rebuilds
						// the list without that entry.
						new File((String) item.get("pathname")).delete();
						loadRecords();
					}

				}.show();

				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
		listView.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
			}
		});

		// Loads the list first, then selects today so the calendar and the month label start at
		// the current date.
		loadRecords();
		refreshToday();
	}

	@TargetApi(23)
	public static void requestIgnoreBatteryOptimization(MyAdFragmentActivity activity) {
		activity.requestStoragePermission();
		if (Build.VERSION.SDK_INT >= 23) {
			try {
				Intent intent = new Intent();
				String packageName = activity.getPackageName();
				PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
				// Already exempt, so there is nothing to ask.
				if (pm.isIgnoringBatteryOptimizations(packageName))
					return;
				intent.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
				// The request action needs a package: URI naming this app.
				intent.setData(Uri.parse("package:" + packageName));
				activity.startActivityForResult(intent, 777);
			} catch (Exception e) {
			}
		}
	}

	private void refreshToday() {
		// Moves the pager to the page holding the current date and updates the label to match.
		Date today = new Date();
		pagerAdapter.selectDate(today);

		showDate(today);
	}

	/**
	 * Writes the year-month label and rebuilds both month buttons' accessibility descriptions from
	 * it, so it has to run after every page change.
	 */
	private void showDate(Date date) {
		GregorianCalendar gre = new GregorianCalendar();
		gre.setTime(date);
		// Calendar.MONTH is zero-based, so index 2 becomes 3; the month is not zero-padded, giving
		// text such as year-3.
		monthText.setText("" + gre.get(Calendar.YEAR) + "-" + (gre.get(Calendar.MONTH) + 1));

		// 无障碍文字设定
		View nextmonthImgBtn = this.findViewById(R.id.prev_img_btn);
		nextmonthImgBtn.setContentDescription(getResources().getString(R.string.prev_month) + " "
				+ getResources().getString(R.string.prompt_you) + "" + monthText.getText());

		View nextImgBtn = this.findViewById(R.id.next_img_btn);
		nextImgBtn.setContentDescription(getResources().getString(R.string.next_month) + " "
				+ getResources().getString(R.string.prompt_you) + "" + monthText.getText());

	}

	/**
	 * 读取倒计时文件列表
	 */
	private void loadRecords() {
		// Rebuilds the adapter's item list from scratch, so entries whose files were deleted
		// disappear.
		daojiAdapter.items().clear();
		// 升序order
		TreeMap<Integer, Object> orderList = new TreeMap<>();

		// Each file in the countdown directory is named h-m-s; for example "1-30-0" gives 1*3600 +
		// 30*60 + 0 = 5400 seconds, while names that don't split into exactly three integers are
		// skipped.
		File localFiles = new File(CustomApplication.getDaojiDir());

		File[] files = localFiles.listFiles();

		// listFiles returns null when the directory is missing or unreadable; the empty array then
		// leaves the list empty.
		if (files == null) {
			files = new File[0];
		}
		for (File f : files) {
			String name = f.getName();
			String[] strs = name.split("-");

			if (strs.length != 3) {
				continue;
			}
			int h, m, s;
			try {
				h = Integer.valueOf(strs[0]);
				m = Integer.valueOf(strs[1]);
				s = Integer.valueOf(strs[2]);
			} catch (Exception e) {
				continue;
			}

			int seconds = h * 60 * 60 + m * 60 + s;

			// Keyed by total seconds, the TreeMap sorts shortest first; two names with the same
			// total, such as "0-1-0" and "0-0-60" (both 60), collapse into one entry, the one
			// listed later.
			orderList.put(seconds, f);
		}

		// 通过Map.entrySet遍历key和value
		for (Map.Entry<Integer, Object> entry : orderList.entrySet()) {

			BufferedReader br = null;
			try {
				br = new BufferedReader(new InputStreamReader(new FileInputStream((File) entry.getValue())));
				String descStr = br.readLine();
				String zhuangdongStr = br.readLine();
				String volStr = br.readLine();
				String numStr = br.readLine();
				br.readLine();
				br.readLine();
				String loopStr = br.readLine();

				// A missing, empty or zero loop count defaults to 1.
				if (loopStr == null || loopStr.equals("") || loopStr.equals("0")) {
					loopStr = "1";
				}

				String beizhuStr = "";
				// The note is the description without its first character; an empty file makes
				// descStr null, and the catch skips that file before any row is added.
				if (!descStr.isEmpty()) {
					beizhuStr = descStr.substring(1);
				}

				// 显示的时间
				int secondstime = entry.getKey();
				String timeStr = "";
				// Example: 3725 seconds gives hour 1, minute 2, second 5.
				int hour = (secondstime / 60) / 60;
				int minute = (secondstime / 60) % 60;
				int second = secondstime % 60;

				// Minutes appear whenever hours do, so 3600 seconds reads as 1 hour 0 minutes, 45
				// seconds shows only seconds, and 0 seconds gives an empty string.
				if (hour != 0) {
					timeStr += "" + hour + getResources().getString(R.string.hour);
				}

				if (minute != 0 || hour != 0) {
					timeStr += "" + minute + getResources().getString(R.string.minute);
				}

				if (second != 0) {
					timeStr += "" + second + getResources().getString(R.string.ring);
				}

				Map<String, Object> map = new HashMap<String, Object>();
				// The map joins the list before it is filled; none of the following puts can
				// throw, so each added row is complete.
				daojiAdapter.items().add(map);
				map.put("name", ((File) entry.getValue()).getName());
				map.put("pathname", ((File) entry.getValue()).getAbsolutePath());
				map.put("time", timeStr);
				map.put("beizhu", beizhuStr);
				map.put("music", zhuangdongStr); // music
				map.put("vol", volStr);
				// Total seconds, the same value that ordered the list.
				map.put("s", entry.getKey());
				map.put("deszhendong", descStr);
				map.put("num", numStr);
				map.put("loop", loopStr);
			} catch (Exception e) {

			} finally {
				// The reader is closed even when parsing fails.
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
					}
				}
			}

		}
		// Notifies the list once, after all rows are in place.
		daojiAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDataChanged() {
		// Data-change and refresh requests both redraw the adapter; a filter change passes the
		// time text to the adapter's filter.
		daojiAdapter.refresh();
	}

	@Override
	public void onFilterChanged(String timeTxt) {
		daojiAdapter.filter(timeTxt);
	}

	@Override
	public void onDataRefresh() {
		daojiAdapter.refresh();

	}

	private class ItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Row views carry an ItemTag with the file name and path; the edit screen receives
			// them, and its OK result reloads the list.
			ItemTag tag = (ItemTag) arg1.getTag();

			Intent intent = new Intent(NongliActivity.this, AddDaojiActivity2.class);
			intent.putExtra("filename", tag.fileName);
			intent.putExtra("filepath", tag.filePath);

			startActivityForResult(intent, 3344);
		}
	}

	@Override
	public void finish() {
		// Stops the countdown timer before the activity closes.
		this.zhuanDongView.cancelTimer();
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 3344 serves both editing (item click) and adding (plus button); only RESULT_OK
		// reloads, so a cancelled edit leaves the list as it was. Request 12345 comes from the
		// day-detail screen and refreshes the current page whatever the result.
		if (resultCode == Activity.RESULT_OK && requestCode == 3344) {
			loadRecords();
		}
		if (requestCode == 12345) {
			pagerAdapter.refreshCurrent();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View arg0) {
		// Most actions can be reached from two views (a text and an icon) with different ids, so
		// both ids are tested.
		if (arg0.getId() == R.id.img_left || arg0.getId() == R.id.img_left2) {
			// Opens a timer through the application with its default settings and a title from the
			// jiuyuan string.
			app.openTimer(this, 0, true, true, true, true, true, false,
					getResources().getString(R.string.jiuyuan), 1,
					app.getDefaultSetting(), null, null, null, null, true);
		} else if (arg0.getId() == R.id.gengduoapp || arg0.getId() == R.id.gengduoapp2) {
			Intent intent = new Intent();
			intent.setClass(this, YaoyaoSetActivity.class);
			startActivity(intent);
		} else if (arg0.getId() == R.id.right_listview_btn || arg0.getId() == R.id.right_listview_imgbtn) {
			Intent intent = new Intent();
			intent.setClass(this, SelectTimeActivty.class);
			startActivity(intent);
		} else if (arg0.getId() == R.id.toast_search_btn || arg0.getId() == R.id.toast_search_iconbtn) {
			Intent intent = new Intent();
			intent.setClass(this, CustomTimeActivity.class);
			startActivity(intent);
		} else if (arg0.getId() == R.id.set_btn) {// group 3
			Intent intent = new Intent();
			intent.setClass(this, SetActivity.class);
			startActivity(intent);
		} else if (arg0.getId() == R.id.sample_checkbox) { // 开关
			// Saves the new vibrate state first; a 200 ms buzz confirms the switch only when it is
			// turned on, and the countdown view's pause state is then updated.
			CustomApplication.instance.setVibrateOn(vibrateCheck.isChecked());
			if (vibrateCheck.isChecked()) {
				Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
				vib.vibrate(200);
			}
			zhuanDongView.updatePauseState(true);
		} else if (arg0.getId() == R.id.reset_btn) { // group 2
			// Returns the countdown ring and the apple marker to the start, plays a tick and
			// redraws the marker.
			zhuanDongView.reset(false);
			zhuanDongView.playTickSound();
			appleView.position = 0;
			appleView.invalidate();
		} else if (arg0.getId() == R.id.add_daoji_btn) {
			Intent intent = new Intent();
			intent.setClass(this, AddDaojiActivity.class);
			startActivity(intent);
		} else if (arg0.getId() == R.id.youqianlayout) {// group 2
			// The left tab shows the detail pane, hides the list, resets the selected day index to
			// 0 and jumps back to today.
			findViewById(R.id.datailayout).setVisibility(View.VISIBLE);
			findViewById(R.id.right_listview).setVisibility(View.INVISIBLE);

			leftTab.setBackgroundResource(R.drawable.daoji_tab_selected_left);
			rightTab.setBackgroundResource(R.drawable.daoji_tab_graybox);
			rightTab.setTextColor(Color.WHITE);
			leftTab.setTextColor(Color.rgb(63, 81, 117));

			DayViewHolder.selectedPosition = 0;

			refreshToday();
		} else if (arg0.getId() == R.id.zuoyizuolayout) {// group 2
			findViewById(R.id.right_listview).setVisibility(View.VISIBLE);
			findViewById(R.id.datailayout).setVisibility(View.INVISIBLE);

			leftTab.setBackgroundResource(R.drawable.daoji_tab_graybox_left);
			rightTab.setBackgroundResource(R.drawable.daoji_tab_selected_right);
			leftTab.setTextColor(Color.WHITE);
			rightTab.setTextColor(Color.rgb(63, 81, 117));
		} else if (arg0.getId() == R.id.prev_img_btn) {
			// prevMonth and nextMonth return the date now shown, so the label follows the pager.
			Date cdate = pagerAdapter.prevMonth();
			showDate(cdate);
		} else if (arg0.getId() == R.id.next_img_btn) {
			Date cdate = pagerAdapter.nextMonth();
			showDate(cdate);
		} else if (arg0.getId() == R.id.time_txt) {
			Intent intent = new Intent(this, RiliTimeActivity.class);
			// The day-detail screen gets the selected day's key plus its solar and lunar text; its
			// result refreshes the page on return.
			intent.putExtra("dirname", pagerAdapter.currentDateKey());

			CalendarDate dateInfo = pagerAdapter.currentDayInfo();
			intent.putExtra("yangli", dateInfo.solar);
			intent.putExtra("nongli", dateInfo.lunar);
			startActivityForResult(intent, 12345);
		} else if (arg0.getId() == R.id.music_btn) {
			Intent intent = new Intent();
			intent.setClass(this, JingyinActivity.class);
			startActivity(intent);
		} else if (arg0.getId() == R.id.download_linearlayout) {// gget
			// The store address depends on the build channel; see getStoreUrl.
			Uri uri = Uri.parse(getStoreUrl());
			this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} else if (arg0.getId() == R.id.add_daoji_plus_btn) {
			startActivityForResult(new Intent(this, AddDaojiActivity2.class), 3344);
		}

	}

	/**
	 * Reads UMENG_CHANNEL from the app meta-data and picks a store address by case-insensitive
	 * substring tests; the default address is kept when the channel is absent, matches nothing, or
	 * the package info can't be read.
	 */
	private String getStoreUrl() {
		String url = "http://app.mi.com/details?id=com.example.app";
		try {
			ApplicationInfo appinfo = this.getPackageManager().getApplicationInfo(this.getPackageName(),
					PackageManager.GET_META_DATA);
			String UMENG_CHANNEL = appinfo.metaData.getString("UMENG_CHANNEL");

			if (UMENG_CHANNEL != null) {
				// Tests run top to bottom and the first match wins; the branch with a longer key
				// sits above the branch whose key it contains, since contains() on the shorter key
				// would match both. The first branch leaves the default address in place.
				if (UMENG_CHANNEL.toLowerCase().contains("xiaomi")) {
				} else if (UMENG_CHANNEL.toLowerCase().contains("huaweipro")) {
					url = "http://appstore.huawei.com/app/YOUR_HUAWEI_PRO_APP_ID";
				} else if (UMENG_CHANNEL.toLowerCase().contains("huawei")) {
					url = "http://appstore.huawei.com/app/YOUR_HUAWEI_APP_ID";
				} else if (UMENG_CHANNEL.toLowerCase().contains("oppo") || UMENG_CHANNEL.toLowerCase().contains("vivo")
						|| UMENG_CHANNEL.toLowerCase().contains("sanxing")) {
					url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.app";
				} else if (UMENG_CHANNEL.toLowerCase().contains("meizu")) {
					url = "http://app.flyme.cn/apps/public/detail?package_name=com.example.app";
				} else if (UMENG_CHANNEL.toLowerCase().contains("qq")) {
					url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.app";
				} else if (UMENG_CHANNEL.toLowerCase().contains("qihu")) {
					url = "http://zhushou.360.cn/detail/index/soft_id/YOUR_360_APP_ID";
				} else if (UMENG_CHANNEL.toLowerCase().contains("baidu")) {
					url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.app";
				} else if (UMENG_CHANNEL.toLowerCase().contains("pp")) {
					// This two-letter key matches any channel containing those letters, so it
					// applies only when no earlier branch matched.
					url = "https://www.25pp.com/android/detail_YOUR_PP_APP_ID/";
				} else if (UMENG_CHANNEL.toLowerCase().contains("google")) {
					url = "https://play.google.com/store/apps/details?id=com.example.app";
				}
			}
		} catch (NameNotFoundException e) {
		}
		return url;
	}

	private CustomApplication app;

	@Override
	protected void onCreate(Bundle icicle) {
		// The month pages are built anew by RiliPagerAdapter and cannot be rebuilt from saved
		// state (RiliFragment has no no-argument constructor), so saved fragments are not restored.
		super.onCreate(null);
		this.setContentView(R.layout.activity_main2);

		DialogHelper.applyStyle(this);

		// On API 19 and later the status and navigation bars are made translucent, so the layout
		// draws behind them.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		// Records the display size in the application with 90 pixels taken off the height.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		((CustomApplication) this.getApplication()).setScreenSize(new Point(dm.widthPixels, dm.heightPixels - 90));

		app = (CustomApplication) this.getApplication();
		// Marks the main screen as open in the application state.
		app.setMainOpened(true);

		View prevBtn = findViewById(R.id.img_left);
		prevBtn.setOnClickListener(this);
		prevBtn.setOnTouchListener(new TouchFeedbackListener(findViewById(R.id.img_left)));

		View prevBtn2 = findViewById(R.id.img_left2);
		prevBtn2.setOnClickListener(this);
		// The second view of each pair draws its touch feedback on the first view of the pair, so
		// pressing either one highlights the same view.
		prevBtn2.setOnTouchListener(new TouchFeedbackListener(findViewById(R.id.img_left)));

		View down = findViewById(R.id.gengduoapp2);
		down.setOnClickListener(this);
		down.setOnTouchListener(new TouchFeedbackListener(findViewById(R.id.gengduoapp2)));

		View android1 = findViewById(R.id.gengduoapp);
		android1.setOnClickListener(this);
		android1.setOnTouchListener(new TouchFeedbackListener(findViewById(R.id.gengduoapp2)));

		View right0 = findViewById(R.id.right_listview_btn);
		right0.setOnClickListener(this);
		right0.setOnTouchListener(new TouchFeedbackListener(findViewById(R.id.right_listview_btn)));

		View right = findViewById(R.id.right_listview_imgbtn);
		right.setOnClickListener(this);
		right.setOnTouchListener(new TouchFeedbackListener(findViewById(R.id.right_listview_btn)));

		// The tabs are assigned here, before any click can reach the tab branches of onClick.
		leftTab = (TextView) findViewById(R.id.youqianlayout);
		leftTab.setOnClickListener(this);
		rightTab = (TextView) findViewById(R.id.zuoyizuolayout);
		rightTab.setOnClickListener(this);

		View right2Btn = findViewById(R.id.toast_search_btn);
		right2Btn.setOnClickListener(this);
		right2Btn.setOnTouchListener(new TouchFeedbackListener(findViewById(R.id.toast_search_btn)));

		View right2BtnImg = findViewById(R.id.toast_search_iconbtn);
		right2BtnImg.setOnClickListener(this);
		right2BtnImg.setOnTouchListener(new TouchFeedbackListener(findViewById(R.id.toast_search_btn)));

		View right2BtnText = findViewById(R.id.toast_search_iconbtn);
		right2BtnText.setOnClickListener(this);
		right2BtnText.setOnTouchListener(new TouchFeedbackListener(findViewById(R.id.toast_search_btn)));

		View set = findViewById(R.id.set_btn);
		set.setAlpha(0.8f);
		set.setOnClickListener(this);
		set.setOnTouchListener(new TouchFeedbackListener(findViewById(R.id.set_btn)));


		toggleButton = (ToggleButton) findViewById(R.id.togglebutton);
		// Restores the saved list or calendar mode before the listener is attached, so this first
		// setChecked does not write the value back.
		toggleButton.setChecked(app.isListMode());
		updateToggleViews();
		toggleButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Saves the new mode, then swaps the visible layout.
				app.setListMode(toggleButton.isChecked());
				updateToggleViews();
			}
		});

		getResources().getString(R.string.music);

		// 增加倒计时
		View add_daoji_plus_btn = findViewById(R.id.add_daoji_plus_btn);
		add_daoji_plus_btn.setOnClickListener(this);
		add_daoji_plus_btn.setOnTouchListener(new TouchFeedbackListener(findViewById(R.id.add_daoji_plus_btn)));

		View addbtn = findViewById(R.id.add_daoji_btn);
		addbtn.setOnClickListener(this);
		addbtn.setOnTouchListener(new TouchFeedbackListener(addbtn));

		// 复位
		View reset_btn = findViewById(R.id.reset_btn);
		reset_btn.setOnClickListener(this);
		reset_btn.setOnTouchListener(new TouchFeedbackListener(reset_btn));

		soundIcon = (ImageView) findViewById(R.id.music_btn);
		soundIcon.setOnClickListener(this);
		soundIcon.setOnTouchListener(new TouchFeedbackListener(soundIcon));

		vibrateCheck = (CheckBox) findViewById(R.id.sample_checkbox);
		vibrateCheck.setOnClickListener(this);
		vibrateCheck.setOnTouchListener(new TouchFeedbackListener(vibrateCheck));

		((LinearLayout) findViewById(R.id.info_linearlayout)).setAlpha(0.4f);

		// Records to the file name "asr_temp" and passes the finished path to AsrHelper for
		// recognition; volume readings arrive in onRecordVolume.
		PCELuyinButton luyinBtn = (PCELuyinButton) findViewById(R.id.luyin_btn);
		luyinBtn.setActivity(this);
		luyinBtn.setOnTouchListener(new TouchFeedbackListener(luyinBtn));
		luyinBtn.setOnFinishedRecordListener(new RecordFinishListener() {

			@Override
			public String getRecordName() {
				return "asr_temp";
			}

			@Override
			public void onFinishedRecord(String recordPath) {
				AsrHelper.recognize(NongliActivity.this, recordPath);
			}
		});

		View vip = findViewById(R.id.start_vip);
		vip.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				DialogHelper.showVipDialog(NongliActivity.this, new FinishCallback() {

					@Override
					public void onFinish() {
					}
				}, true);
			}
		});
		vip.setAlpha(0.6f);
		vip.setOnTouchListener(new TouchFeedbackListener(vip));
		// Shown only when DialogHelper allows it; INVISIBLE keeps its space in the layout.
		vip.setVisibility(DialogHelper.canShowVip(this) ? View.VISIBLE : View.INVISIBLE);

		// Has to follow the assignments above, because initViews uses vibrateCheck at once and its
		// clicks reach the tab views.
		initViews();

		@SuppressWarnings("deprecation")
		Handler handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.arg1 == 101) {
					progressDialog = new ProgressDialog(NongliActivity.this) {
						@Override
						public void onBackPressed() {
							super.onBackPressed();
						}
					};
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(getResources().getString(R.string.dialog_loading));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
				} else if (msg.arg1 == 102) {
					if (progressDialog != null) {
						progressDialog.cancel();
					}
				} else if (msg.arg1 == 103) {
					startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
				}
				return false;
			}
		});

		// Runs the startup checks, initialises the application, starts the service if needed, then
		// asks about battery optimisation.
		new DialogHelper().checkStartup(this, false);

		CustomApplication.initialize(this);

		// AtTimePlayService is started only when CustomApplication reports it is not running.
		if (!CustomApplication.isServiceRunning(this)) {
			Intent intent = new Intent(this, AtTimePlayService.class);
			startService(intent);
		}
		requestIgnoreBatteryOptimization(this);
	}

	private void updateToggleViews() {
		// Checked means list mode: the list layout shows and the calendar hides; INVISIBLE keeps
		// both laid out.
		if (toggleButton.isChecked()) {
			findViewById(R.id.list_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.calendar_layout).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.list_layout).setVisibility(View.INVISIBLE);
			findViewById(R.id.calendar_layout).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The Umeng analytics session is paused here and resumed in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The application is told about the resume before the analytics call.
		CustomApplication.instance.onActivityResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		// Runs on every return to the foreground: it rebinds the download buttons, shows the
		// banner, reloads settings and updates the sound icon, all before super.onStart.
		CustomApplication.inBackground = false;

		View starButton = findViewById(R.id.download_android);
		View changeSoundOpenjing = findViewById(R.id.ringtone_close_open_text);
		starButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app.pro");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});

		View donwloadBtn = findViewById(R.id.download_linearlayout);
		donwloadBtn.setVisibility(View.VISIBLE);
		donwloadBtn.setOnClickListener(this);
		donwloadBtn.setOnTouchListener(new TouchFeedbackListener(donwloadBtn));
		changeSoundOpenjing.setVisibility(View.INVISIBLE);
		starButton.setVisibility(View.VISIBLE);

		DialogHelper.showBanner(this, DialogHelper.bannerType(),
				(LinearLayout) findViewById(R.id.top_tixi));
		CustomApplication.inBackground = false;

		CustomApplication.instance.reloadSettings();

		// Sound mode 0 gets one icon and the "off" description; any other value gets the other
		// icon and "on".
		if (CustomApplication.instance.getSoundMode() == 0) {
			soundIcon.setBackgroundResource(R.drawable.common_tab_music_selected);
			soundIcon.setContentDescription(getResources().getString(R.string.volume) + " "
					+ getResources().getString(R.string.voice_off));
		} else {
			soundIcon.setBackgroundResource(R.drawable.common_tab_song_selected1);
			soundIcon.setContentDescription(getResources().getString(R.string.volume) + " "
					+ getResources().getString(R.string.voice_on));
		}
		StateTool.refresh();

		CustomApplication.updateStatus();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The application is told after the activity has stopped, which pairs with the call in
		// onResume.
		CustomApplication.instance.onActivityStop(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true with no items added gives an empty menu.
		return true;
	}

	/**
	 * Drags dragLayout by its handle while keeping it inside the screen.
	 */
	private class DragTouchListener implements View.OnTouchListener {

		/**
		 * Raw screen coordinates of the last handled event; each move is measured from them.
		 */
		int lastX;
		int lastY;

		int left = 0;
		int top = 0;
		int right = 0;
		int bottom = 0;
		/**
		 * Bounds are read once, when the listener is built: the full width, and the height minus
		 * 50 pixels.
		 */
		DisplayMetrics dm = getResources().getDisplayMetrics();
		final int maxWidth = dm.widthPixels;
		final int maxHeight = dm.heightPixels - 50;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
				lastY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				break;

			case MotionEvent.ACTION_MOVE:
				int dx = (int) event.getRawX() - lastX;
				int dy = (int) event.getRawY() - lastY;

				// Example: with maxWidth 1080 and a 300-wide panel at x 900, a move of +50 gives
				// left 950 and right 1250, which is past 1080, so right becomes 1080 and left 780.
				left = (int) dragLayout.getX() + dx;
				top = (int) dragLayout.getY() + dy;
				right = left + dragLayout.getWidth();
				bottom = top + dragLayout.getHeight();
				// The left and top clamps run before the right and bottom ones, so a panel larger
				// than the bounds ends flush with the right or bottom edge.
				if (left < 0) {
					left = 0;
					right = left + dragLayout.getWidth();
				}
				if (right > maxWidth) {
					right = maxWidth;
					left = maxWidth - dragLayout.getWidth();
				}
				if (top < 0) {
					top = 0;
					bottom = top + dragLayout.getHeight();
				}

				if (bottom > maxHeight) {
					bottom = maxHeight;
					top = maxHeight - dragLayout.getHeight();
				}
				// The new position is applied as a translation from the layout position, so layout
				// params stay as they are; getX already includes the earlier translation.
				dragLayout.setTranslationX(left - dragLayout.getLeft());
				dragLayout.setTranslationY(top - dragLayout.getTop());
				// The last point is updated after each move, so the next delta covers only the new
				// movement.
				lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
				lastY = (int) event.getRawY();
				break;
			}

			// Returning false lets the handle's own long-click handling still see these events.
			return false;

		}
	}
}
