/*
 * Shows a grid of the installed activities that accept a plain-text ACTION_SEND, three per row,
 * and sends the text from the "fenxiang" extra to whichever one the user taps. onCreate queries
 * the activities, builds one clickable cell per match and records each cell's ResolveInfo in
 * layoutResolves. onClick reads that map back to target the chosen activity directly and then
 * closes the screen. The last row is padded with invisible cells so every row holds three
 * equal-weight slots.
 */
package com.zenvovex.yybs.tool;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenvovex.yybs.R;
import com.zenvovex.yybs.unit.MyAdActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectTextActivity extends MyAdActivity implements View.OnClickListener {

	/**
	 * Maps each clickable grid cell to the share target it stands for. Only real cells are added,
	 * never the invisible padding cells, and onClick relies on the clicked view being a key here.
	 */
	private Map<LinearLayout, ResolveInfo> layoutResolves = new HashMap<LinearLayout, ResolveInfo>();
	/**
	 * Text put into EXTRA_TEXT when sharing; onCreate replaces this initial value with the
	 * "fenxiang" extra.
	 */
	private String shareText = "无";

	/**
	 * Walks every installed package and returns a File for this app's own APK, built from its
	 * applicationInfo.sourceDir, or null when no installed package has this app's package name.
	 */
	public File getApkFile() {
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<PackageInfo> apps = getPackageManager().getInstalledPackages(0);
		for (PackageInfo packageInfo : apps) {
			// 如果是对应的包名，就获取apk路径
			if (packageInfo.applicationInfo.packageName.equals(getPackageName())) {
				return new File(packageInfo.applicationInfo.sourceDir);
			}
		}
		return null;
	}

	/**
	 * Asks the package manager for all activities that resolve a plain-text ACTION_SEND in the
	 * default category. The list can be empty, and then onCreate builds no cells at all.
	 */
	public List<ResolveInfo> queryShareActivities(Context context) {
		List<ResolveInfo> activities = new ArrayList<ResolveInfo>();

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");// 分享为纯文本内容
		final PackageManager packageManager = context.getPackageManager();
		activities = packageManager.queryIntentActivities(intent, 0);

		return activities;
	}

	/**
	 * Left empty without calling super, so nothing is written to outState for this screen.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
    }

	@Override
	public void onClick(View v) {
		// Greys the tapped cell as feedback before the screen is left.
		v.setBackgroundColor(Color.rgb(0xea, 0xea, 0xea));
		// Sharing is skipped when the lookup of this app's own APK returns null.
		if (getApkFile()==null) return;

		// Only real cells registered in onCreate carry this listener, so the map returns the
		// target for the tapped cell.
		ResolveInfo ri = layoutResolves.get(v);
		String packageName = ri.activityInfo.packageName;
		String name = ri.activityInfo.name;
		// 通过setComponent进行分享

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain"); //分享为纯文本内容
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享"); //subject
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		// Setting the component makes this an explicit intent to the tapped app's activity, so the
		// system chooser is never shown.
		intent.setComponent(new ComponentName(packageName, name));
		this.startActivity(intent);
		// Closes the picker right after the text has been handed off.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131296337);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// On API 19 and later the status and navigation bars are made translucent.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		String title = getIntent().getStringExtra("title");
		// A missing or blank title keeps whatever text the layout already defines.
		if (!(title == null || title.trim().isEmpty())) {
			((TextView) findViewById(R.id.tv_title)).setText(title);
		}

		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		back.setOnTouchListener(new TouchFeedbackListener(back));

		// If the extra is absent, getStringExtra returns null and null is what gets shared.
		shareText = getIntent().getStringExtra("fenxiang");

		LinearLayout selectLayout = (LinearLayout) findViewById(R.id.lay_select);
		LinearLayout lineLayout = null;

		List<ResolveInfo> resolves = queryShareActivities(this);
		// Rounds the cell count up to a multiple of three. For example, 7 targets give rmod 1 and
		// showResolves 9, so the rows hold items 0-2, 3-5, and 6 plus two padding cells.
		int showResolves = resolves.size();
		int rmod = resolves.size() % 3;
		// 补齐最后一行，空位用不可见的占位项填充
        if (rmod!=0) showResolves += 3-rmod;

		ImageView imageView = null;
		TextView textView = null;
        ResolveInfo resolveInfo = null;
		for (int i = 0; i < showResolves; i++) {
            // The padding branch is only reached when rmod was non-zero, which needs at least one
            // real target. So lineLayout and resolveInfo already point at the last row and the
            // last real entry.
            if (i >= resolves.size()) {
                LinearLayout mLayout = new LinearLayout(this);
                mLayout.setOrientation(LinearLayout.VERTICAL);
                mLayout.setGravity(Gravity.CENTER);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
                mLayout.setLayoutParams(layoutParams);
                // Invisible rather than gone, so the cell still takes its weight-1 share of the
                // row and the real cells keep the same width. It gets no click listener and is not
                // put in the map.
                mLayout.setVisibility(View.INVISIBLE);
                lineLayout.addView(mLayout);

                imageView = new ImageView(this);
                mLayout.addView(imageView);
                LayoutParams layparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layparams);
                // Reuses the last real target's icon and label, which are never seen because the
                // cell is invisible.
                imageView.setImageDrawable(resolveInfo.loadIcon(getPackageManager()));

                textView = new TextView(this);
                mLayout.addView(textView);
                textView.setGravity(Gravity.CENTER);
                layparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layparams);
                textView.setText(resolveInfo.loadLabel(getPackageManager()));
            } else {
                resolveInfo = resolves.get(i);
                // Every third real item (index 0, 3, 6, ...) starts a new horizontal row added to
                // lay_select. The next two items attach to that row.
                if (i % 3 == 0) {
                    lineLayout = new LinearLayout(this);
                    lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    lineLayout.setLayoutParams(layoutParams);
                    selectLayout.addView(lineLayout);
                }

                LinearLayout mLayout = new LinearLayout(this);
                mLayout.setOrientation(LinearLayout.VERTICAL);
                mLayout.setGravity(Gravity.CENTER);
                // Equal weight 1.0 on every cell makes the three cells in a row split its width
                // evenly.
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
                mLayout.setLayoutParams(layoutParams);
                mLayout.setOnClickListener(this);
                lineLayout.addView(mLayout);

                imageView = new ImageView(this);
                mLayout.addView(imageView);
                LayoutParams layparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layparams);
                imageView.setImageDrawable(resolveInfo.loadIcon(getPackageManager()));

                textView = new TextView(this);
                mLayout.addView(textView);
                textView.setGravity(Gravity.CENTER);
                layparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layparams);
                textView.setText(resolveInfo.loadLabel(getPackageManager()));

                // Registers the cell so that onClick can find its share target.
                layoutResolves.put(mLayout, resolveInfo);
            }
		}
	}

}
