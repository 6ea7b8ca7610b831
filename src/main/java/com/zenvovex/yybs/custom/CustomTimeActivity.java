/*
 * Lists timed records kept as files in two directories and lets the user open, add or delete them.
 * Every onStart refreshes the application's time configuration and calls reloadRecords. That
 * method parses each file name (fields split on "-"), reads the file's lines and builds one map
 * per record for the RecordAdapter. Records whose first name field lacks "H" come first, by minute
 * of day; those with "H" are appended, sorted by the calendar value their description step leaves
 * behind. Tapping a row opens AddTimeActivity pre-filled; a long press deletes the record's file
 * after confirmation and reloads.
 */
package com.zenvovex.yybs.custom;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovex.yybs.AtTimePlayService;
import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.HelpActivity;
import com.zenvovex.yybs.R;
import com.zenvovex.yybs.tool.CalendarTextFormatter;
import com.zenvovex.yybs.tool.ConfirmDialog;
import com.zenvovex.yybs.tool.LunarRuleCalculator;
import com.zenvovex.yybs.tool.TouchFeedbackListener;
import com.zenvovex.yybs.unit.DialogHelper;
import com.zenvovex.yybs.unit.FinishCallback;
import com.zenvovex.yybs.unit.MyAdActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class CustomTimeActivity extends MyAdActivity implements OnClickListener {
	private ListView listView;
	private RecordAdapter adapter;

	/**
	 * Relies on each row view's tag being a TimeViewHolder, since any other tag fails the cast;
	 * its fields are copied one by one into extras so AddTimeActivity opens with that record's
	 * values.
	 */
	private class TimeItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int pos,
				long arg3) {
			TimeViewHolder vh = (TimeViewHolder) view.getTag();
			Intent intent = new Intent(CustomTimeActivity.this,
					AddTimeActivity.class);
			intent.putExtra("name", vh.name);
			intent.putExtra("path", vh.path);
			intent.putExtra("des", vh.des);
			intent.putExtra("music", vh.music);
			intent.putExtra("vol", vh.vol);
			intent.putExtra("date", vh.date);
			intent.putExtra("year", vh.year);
			intent.putExtra("gonggong", vh.gonggong);
			intent.putExtra("beijing", vh.beijing);
			intent.putExtra("qianzou", vh.qianzou);
			intent.putExtra("houzou", vh.houzou);
			intent.putExtra("miao", vh.miao);
			intent.putExtra("jiangemiao", vh.jiangemiao);
			startActivity(intent);
		}

	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.custom_time_activity);
		// When the application reports itself unusable, the activity finishes, the playback
		// service is stopped and System.exit ends the process, so none of the setup below runs.
		if (!CustomApplication.isAppUsable(this)) {
			finish();
			stopService(new Intent(this, AtTimePlayService.class));
			System.exit(0);
		}

		// Translucent status and navigation bars are only requested from API 19 on.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		final ImageView iv = (ImageView) findViewById(R.id.custom_time_back_iv);
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		iv.setOnTouchListener(new TouchFeedbackListener(iv));

		final ImageView sethelp_iv = (ImageView) findViewById(R.id.sethelp_iv);
		sethelp_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CustomTimeActivity.this, HelpActivity.class);
				startActivity(intent);

			}
		});
		sethelp_iv.setOnTouchListener(new TouchFeedbackListener(sethelp_iv));

		final TextView tv = (TextView) findViewById(R.id.title_cun);
		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// CustomSetActivity is started only from the FinishCallback, so
				// DialogHelper.checkThen decides whether and when it opens.
				DialogHelper.checkThen(CustomTimeActivity.this,
						new FinishCallback() {

							@Override
							public void onFinish() {
								Intent intent = new Intent();
								intent.setClass(CustomTimeActivity.this,
										CustomSetActivity.class);
								startActivity(intent);
							}
						});

			}
		});
		tv.setOnTouchListener(new TouchFeedbackListener(tv));

		listView = (ListView) findViewById(R.id.time_listview);
		adapter = new RecordAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new TimeItemClickListener());
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int pos, long id) {
				// The item is looked up by the row id cast to int, not by the position argument.
				@SuppressWarnings("unchecked")
				final Map<String, Object> m = (Map<String, Object>) adapter
						.getItem((int) id);
				// Returning true consumes the long press even when no item is found, so no click
				// is delivered after it.
				if (m != null) {
					new ConfirmDialog(CustomTimeActivity.this) {
						@Override
						protected void onConfirm() {
							// After deleting the file, the application is flagged as changed and
							// the list is rebuilt from disk, which is what removes the row.
							File file = new File(((String) m.get("pathname")));
							file.delete();
							((CustomApplication) CustomTimeActivity.this
									.getApplication()).setTimeChanged(true);
							reloadRecords();
						}
					}.show();
				}
				return true;
			}
		});
		listView.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenuInfo menuInfo) {

			}
		});
		iv.setOnTouchListener(new TouchFeedbackListener(iv));

		View addtime = findViewById(R.id.custom_time_add_iv);
		addtime.setOnClickListener(this);
		addtime.setOnTouchListener(new TouchFeedbackListener(
				findViewById(R.id.custom_time_add_iv)));

		// Called in onCreate, which always runs before the onStart that first reads the record
		// directories.
		requestStorage();
	}

	@Override
	public void onResume() {
		super.onResume();
		CustomApplication.instance.onActivityResume(this);
	}

	@SuppressWarnings("unchecked")
	private void reloadRecords() {
		// The adapter's list is emptied first, so every reload starts from nothing and deleted
		// files don't linger.
		adapter.getList().clear();
		// Both outer maps are keyed by minute of day and each inner map by file name, so iteration
		// gives ascending time and a fixed order within one minute.
		Map<Integer, Map<String, File>> mapminute = new TreeMap<Integer, Map<String, File>>();
		Map<Integer, Map<String, File>> mapminute2 = new TreeMap<Integer, Map<String, File>>();
		String[] paths = { CustomApplication.getTimeDir(),
				CustomApplication.getExtraTimeDir() };
		File[] files;
		for (String path : paths) {
			files = new File(path).listFiles();
			if (files != null) {
				for (File file : files) {
					// Only names with 3 or 6 fields are taken; e.g. "1010000-7-30" gives h=7,
					// m=30, time=450. A non-numeric hour or minute throws, and the file is skipped
					// after the stack trace.
					String[] xinxi = file.getName().split("-");
					if (xinxi.length == 3 || xinxi.length == 6) {
						try {
							int h = Integer.valueOf(xinxi[1]);
							int m = Integer.valueOf(xinxi[2]);
							int time = 60 * h + m;
							// An "H" anywhere in the first field routes the file to the second
							// map, whose records are placed later by computed time instead of
							// minute.
							if (!xinxi[0].contains("H")) {
								Map<String, File> temp = mapminute
										.get(time);
								if (temp == null) {
									temp = new TreeMap<String, File>();
									mapminute.put(time, temp);
								}
								temp.put(file.getName(), file);
							} else {
								Map<String, File> temp = mapminute2
										.get(time);
								if (temp == null) {
									temp = new TreeMap<String, File>();
									mapminute2.put(time, temp);
								}
								temp.put(file.getName(), file);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		// Insertion order is kept: all non-"H" files first in ascending minute, then the "H"
		// files. Within one minute the countdown loop below inserts file names in descending
		// order.
		Map<File, Integer> mm = new LinkedHashMap<File, Integer>();
		File[] index;
		for (Entry<Integer, Map<String, File>> entry : mapminute
				.entrySet()) {
			index = entry.getValue().values().toArray(new File[] {});
			for (int i = index.length; i > 0;) {
				i--;
				mm.put(index[i], entry.getKey());
			}
		}
		// Marks the "H" files so the main loop holds them back from the adapter and collects them
		// in closeM instead.
		Set<File> openSet = new HashSet<File>();
		for (Entry<Integer, Map<String, File>> entry : mapminute2
				.entrySet()) {
			for (File f : entry.getValue().values()) {
				mm.put(f, entry.getKey());
				openSet.add(f);
			}
		}

		// 含H的记录按计算出的时间排序，最后追加到列表
		Map<Long, Map<String, Object>> closeM = new TreeMap<Long, Map<String, Object>>();

		BufferedReader br = null;
		// Lines are read in fixed order: description, music, volume, date, year, gong, bei, qian,
		// hou, seconds, interval seconds. Missing trailing lines read as null; seconds and
		// interval stay 0 when absent or not numeric.
		for (final Entry<File, Integer> entry : mm.entrySet()) {
			GregorianCalendar c = new GregorianCalendar();
			c.setTime(new Date());
			try {
				br = new BufferedReader(new InputStreamReader(
						new FileInputStream(entry.getKey())));
				String des = br.readLine();
				String music = br.readLine();
				String vol = br.readLine();
				String date = br.readLine();
				String year = br.readLine();
				String gong = br.readLine();
				String bei = br.readLine();
				String qian = br.readLine();
				String hou = br.readLine();
				String miao = br.readLine();
				int miaoint = 0;
				int jiangemiaoint = 0;
				if (miao != null) {
					try {
						miaoint = Integer.valueOf(miao);
					} catch (Exception e) {
					}
				}
				String jiangemiao = br.readLine();
				if (jiangemiao != null) {
					try {
						jiangemiaoint = Integer.valueOf(jiangemiao);
					} catch (Exception e) {
					}
				}

				// The first character of the description line is dropped for display; the full
				// line is still stored under "deszhendong". A missing first line makes isEmpty
				// throw, and the outer catch skips that file.
				String description = "";
				if (!des.isEmpty()) {
					description = des.substring(1);
				}
				// The stored minute of day is turned back into text, e.g. 450 gives "7:30";
				// minutes are padded to two digits, hours are not.
				int hour = entry.getValue() / 60;
				int minute = entry.getValue() % 60;
				String time = hour + ":"
						+ (minute < 10 ? "0" + minute : minute);
				String[] s = entry.getKey().getName().split("-");
				boolean mon = true;
				boolean tue = true;
				boolean wed = true;
				boolean thu = true;
				boolean fri = true;
				boolean sat = true;
				boolean sun = true;
				String okweek = "";
				// A 7-character first field is a day mask, Monday to Sunday, "1" meaning enabled;
				// e.g. "1010000" sets only mon and wed. Any other first field, including "H"
				// names, leaves all seven days true.
				if (!s[0].contains("H") && s[0].length() == 7) {
					mon = s[0].substring(0, 1).equals("1");
					tue = s[0].substring(1, 2).equals("1");
					wed = s[0].substring(2, 3).equals("1");
					thu = s[0].substring(3, 4).equals("1");
					fri = s[0].substring(4, 5).equals("1");
					sat = s[0].substring(5, 6).equals("1");
					sun = s[0].substring(6, 7).equals("1");

					if (mon) {
						okweek += getResources()
								.getString(R.string.month) + ",";
					}
					if (tue) {
						okweek += getResources()
								.getString(R.string.tu) + ",";
					}
					if (wed) {
						okweek += getResources()
								.getString(R.string.wed) + ",";
					}
					if (thu) {
						okweek += getResources()
								.getString(R.string.thu) + ",";
					}
					if (fri) {
						okweek += getResources()
								.getString(R.string.fri) + ",";
					}
					if (sat) {
						okweek += getResources()
								.getString(R.string.sat) + ",";
					}
					if (sun == true) {
						okweek += getResources()
								.getString(R.string.sun) + ",";
					}
				}

				// The trailing comma is cut, the cycle label is put in front, and any copy of that
				// label inside the day list is removed.
				if (!okweek.isEmpty()) {
					String zhouqi = getResources().getString(R.string.zhouqi);
					okweek = zhouqi
							+ okweek.substring(
									0,
									okweek.length() - 1).replaceAll(
									zhouqi, "");
				}
				// With all seven days set, the list is replaced by the single every-day label.
				if (mon && tue && wed && thu && fri && sat
						&& sun) {
					okweek = getResources()
							.getString(R.string.zhouqimeiri);
				}

				// Six-field names carry the day in field 3 and the month in field 4; three-field
				// names use month 1 and day 0, so month is 1 in the rounds division further down.
				int month = s.length == 6 ? Integer.valueOf(s[4]) : 1;
				int day = s.length == 6 ? Integer.valueOf(s[3]) : 0;
				String chongfu = getResources().getString(R.string.bengecai);
				String chongfu2 = "";
				// When field 4 isn't "1", both repeat texts are built; e.g. fields "2" and "3"
				// with interval 10 give chongfu ending ":2" and chongfu2 ending ":2:10", joined
				// below as " | chongfu  chongfu2".
				if (s.length == 6) {
					if (!s[4].equals("1")) {
						chongfu = chongfu + ":" + String.valueOf(month - 1);
						chongfu2 = getResources().getString(R.string.jielunri) + ":"
								+ s[3] + ":" + String.valueOf(jiangemiaoint);
					}
				}

				if (!chongfu2.isEmpty()) {
					chongfu2 = " | " + chongfu + "  " + chongfu2;
				}

				Map<String, Object> minutem = new HashMap<String, Object>();
				// The map is added before it is filled; it is the same object, so the puts below
				// still show in the list.
				if (!openSet.contains(entry.getKey())) {
					adapter.getList().add(minutem);
				}
				minutem.put("name", entry.getKey().getName());
				minutem.put("pathname", entry.getKey().getAbsolutePath());
				minutem.put("attime", time);
				minutem.put("week", okweek);
				minutem.put("beizhu", description);
				minutem.put("music", music);
				minutem.put("vol", vol);
				minutem.put("date", date);
				minutem.put("year", year);
				minutem.put("gong", gong);
				minutem.put("beijing", bei);
				minutem.put("qianzou", qian);
				minutem.put("houzou", hou);
				minutem.put("miao", miao);
				minutem.put("jiangemiao", String.valueOf(jiangemiaoint));
				minutem.put("deszhendong", des);
				// A record counts as open only when its file sits in a directory named "open"; the
				// flag is stored as "1" or "0".
				boolean isopen = entry.getKey().getParentFile().getName()
						.equals("open");
				minutem.put("open", isopen ? "1" : "0");

				// Converts to 12-hour form: 12 stays 12, 0 stays 0, 13 becomes 1; htmp is 1 from
				// noon on.
				int hour2 = hour;
				if (hour == 12) {
					hour2 = 12;
				} else {
					hour2 = hour % 12;
				}
				int htmp = 0;
				if (hour >= 12) {
					htmp = 1;
				}
				// A non-empty date line means a calendar rule; without one the weekday branch at
				// the end builds the record.
				if (date != null && !date.isEmpty()) {
					boolean isLunar = date.contains("N");
					String monthPart;
					String dayPart;
					// 只有一个日期（没有"-"）时为true
					boolean everyMonth = false;

					// A date with "-" is a month-day pair such as "3-15"; "N" marks lunar values,
					// which take names from CalendarTextFormatter. A single value is a day of
					// every month, with "F" swapped for the by-month label, and sets everyMonth.
					if (!date.equals("0")) {
						String okweek2;
						if (date.contains("-")) {
							String[] range = date.split("-");
							monthPart = range[0];
							dayPart = range[1];
							if (monthPart.contains("N")) {
								String[] labels = CalendarTextFormatter.lunarNames(
										Integer.valueOf(monthPart.replace("N", "")),
										Integer.valueOf(dayPart.replace("N", "")));
								okweek2 = getResources().getString(R.string.zhoubiao)
										+ labels[0] + getResources().getString(R.string.ge)
										+ labels[1];
							} else {
								okweek2 = getResources().getString(R.string.yueribiao)
										+ monthPart
										+ getResources().getString(R.string.ge)
										+ dayPart
										+ getResources().getString(R.string.ri);
							}
						} else {
							if (!date.contains("N")) {
								if (!date.contains("F")) {
									okweek2 = getResources().getString(R.string.yueribiao)
											+ date
											+ getResources().getString(R.string.ri);
								} else {
									okweek2 = getResources().getString(R.string.yueribiao)
											+ date.replace(
													"F",
													getResources().getString(R.string.bymonth))
											+ getResources()
													.getString(R.string.dat);
								}
							} else if (date.contains("F")) {
								okweek2 = getResources().getString(R.string.zhoubiao)
										+ date.replace(
												"F",
												getResources().getString(R.string.bymonth))
												.replace("N", "")
										+ getResources().getString(R.string.dat);
							} else {
								String[] labels = CalendarTextFormatter.lunarNames(1,
										Integer.valueOf(date.replace("N", "")));
								okweek2 = getResources().getString(R.string.zhoubiao)
										+ labels[1];
							}
							monthPart = "1";
							dayPart = date;
							everyMonth = true;
						}
						minutem.put("week", okweek2);
					} else {
						minutem.put("week", getResources().getString(2131427864));
						minutem.put("h", Integer.valueOf(hour2));
						minutem.put("m", Integer.valueOf(minute));
						minutem.put("s", Integer.valueOf(miaoint));
						minutem.put("w", Integer.valueOf(hour >= 12 ? 1 : 0));
						minutem.put("z1", Boolean.TRUE);
						minutem.put("z2", Boolean.TRUE);
						minutem.put("z3", Boolean.TRUE);
						minutem.put("z4", Boolean.TRUE);
						minutem.put("z5", Boolean.TRUE);
						minutem.put("z6", Boolean.TRUE);
						minutem.put("z7", Boolean.TRUE);
						minutem.put("c", month);
						minutem.put("j", day);
						monthPart = "1";
						dayPart = "1";
					}

					String week;
					// For lunar rules the next time is computed from the current year; startMonth
					// is -1 for a single-day rule, and "F" in the day part is passed on as the
					// last flag. The resulting labels are joined as the repeat text.
					if (isLunar) {
						GregorianCalendar now = new GregorianCalendar();
						now.setTime(new Date());
						int startMonth = everyMonth ? -1 : Integer.valueOf(monthPart
								.replace("N", ""));
						String[] labels2 = CustomApplication.nextTimeLabels(
								LunarRuleCalculator.nextTime(
										now.get(Calendar.YEAR),
										startMonth,
										Integer.valueOf(dayPart.replace("N", "")
												.replace("F", "")),
										hour, minute, miaoint, false,
										dayPart.contains("F")),
								day, month, c);
						week = labels2[0] + labels2[1];
					} else {
						// Both paths hand c to the application, and its value afterwards becomes
						// the sort key for held-back records.
						week = CustomApplication.describeRepeat(hour2, minute,
								miaoint, htmp, mon, tue, wed, thu, fri, sat,
								sun, date.equals("0"), everyMonth, date.contains("-"),
								month, day, monthPart, dayPart, 0, c);
					}

					// For real dates the repeat suffix goes onto the week text and the description
					// goes to "chongfu"; for "0" a record that isn't open shows a fixed string
					// instead.
					if (!date.equals("0")) {
						minutem.put("week", minutem.get("week") + chongfu2);
						minutem.put("chongfu", week);
						minutem.put("chongfu2", "");
					} else {
						String tmpstr = week + chongfu2;
						if (!isopen) {
							tmpstr = getResources().getString(2131427855);
						}
						minutem.put("chongfu", tmpstr);
						minutem.put("chongfu2", chongfu2);
					}
					if (openSet.contains(entry.getKey())) {
						// closeM is keyed by the millisecond value c holds after the description
						// call, so these records come out in ascending order of that value. A
						// record whose key is taken moves to the next free millisecond.
						long key = c.getTime().getTime();
						while (closeM.containsKey(key)) {
							key++;
						}
						closeM.put(key, minutem);
					}
				} else {
					minutem.put("h", Integer.valueOf(hour2));
					minutem.put("m", Integer.valueOf(minute));
					minutem.put("s", Integer.valueOf(miaoint));
					minutem.put("w", Integer.valueOf(hour >= 12 ? 1 : 0));
					minutem.put("z1", mon);
					minutem.put("z2", tue);
					minutem.put("z3", wed);
					minutem.put("z4", thu);
					minutem.put("z5", fri);
					minutem.put("z6", sat);
					minutem.put("z7", sun);
					minutem.put("c", month);
					minutem.put("j", day);

					// The stored repeat count is looked up by file name; a missing count is
					// treated as 0.
					Integer count = CustomApplication.instance
							.getRepeatCount(entry.getKey().getName());
					if (count == null) {
						count = 0;
					}
					String week = CustomApplication.describeRepeat(hour2, minute,
							miaoint, htmp, mon, tue, wed, thu, fri, sat,
							sun, false, false, false, month, day,
							"", "", count, c);
					String tmpstr = week + chongfu2;
					// rounds is count divided by month, rounded up: count 5, month 3 gives 1 + 1 =
					// 2; count 6 gives exactly 2. A non-zero result puts the round number in front
					// of the description.
					int rounds = count / month + (count % month == 0 ? 0 : 1);
					if (rounds != 0) {
						tmpstr = getResources().getString(2131427908)
								+ rounds
								+ getResources().getString(2131427811)
								+ "  " + week;
					}
					// A record that isn't open always shows the fixed text, whatever was built
					// above.
					if (!isopen) {
						tmpstr = getResources().getString(2131427855);
					}
					minutem.put("chongfu", tmpstr);
					minutem.put("chongfu2", chongfu2);
					// Same key stepping as the calendar branch, so held-back weekday records also
					// sort by the value left in c.
					if (openSet.contains(entry.getKey())) {
						long key = c.getTime().getTime();
						while (closeM.containsKey(key)) {
							key++;
						}
						closeM.put(key, minutem);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The reader is closed after each file, whether it parsed or failed.
				if (br != null)
					try {
						br.close();
					} catch (IOException e) {
					}
			}
		}

		// Held-back records go after all the others, in ascending key order.
		for (Map<String, Object> map : closeM.values()) {
			adapter.getList().add(map);
		}

		// The adapter is set again and notified so the ListView redraws from the rebuilt list.
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Because super isn't called, no view state is saved; onStart rebuilds the list anyway.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不需要保存
	}

	@Override
	public void onClick(View v) {
		// Only the add button registers this activity as its listener; it opens AddTimeActivity
		// empty.
		if (v.getId() == R.id.custom_time_add_iv) {
			startActivity(new Intent(this, AddTimeActivity.class));
		}
	}

	@Override
	protected void onStart() {
		// Runs each time the activity becomes visible, so records changed in AddTimeActivity
		// appear on return; the config is refreshed before the reload reads it.
		DialogHelper.loadInto(this, DialogHelper
				.getDefaultType(), (LinearLayout) findViewById(R.id.custom_time_layout));
		CustomApplication.refreshTimeConfig();
		reloadRecords();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Paired with the resume call so the application instance hears about both ends of this
		// activity's visible time.
		CustomApplication.instance.onActivityStop(this);
	}
}
