/*
 * Lists, three per row, every activity that accepts an ACTION_SEND with the package-archive MIME
 * type, and sends the app's log file to the one tapped. onCreate builds the rows and records in
 * targets which cell stands for which ResolveInfo. onClick looks up the tapped cell, appends
 * device and app details to the log through buildLogFile, then starts that exact component with
 * the file attached and closes.
 */
package com.zenvovex.yybs.tool;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.R;
import com.zenvovex.yybs.unit.DialogHelper;
import com.zenvovex.yybs.unit.MyAdActivity;
import com.zenvovex.yybs.zhi.LogSupport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectApkActivity extends MyAdActivity implements View.OnClickListener {

    /**
     * Keys are the clickable cells built in onCreate; onClick gets its share target from the view
     * it receives.
     */
    private Map<LinearLayout, ResolveInfo> targets = new HashMap<LinearLayout, ResolveInfo>();
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Reads the first line of the log-id file and prefixes it with "lc". An empty file gives "lc";
     * if reading fails, r stays null and string concatenation gives "lcnull".
     */
    private String getLogId() {
        String r = null;
        try {
            FileInputStream f = new FileInputStream(LogSupport.getLogIdFile());
            BufferedReader br = new BufferedReader(new InputStreamReader(f));
            r = br.readLine();
            if (r == null) {
                r = "";
            }
            br.close();
        } catch (Exception e) {

        }
        return "lc" + (r);
    }

    // 生成日志
    public File buildLogFile() {
        // Appends the OS version, model, brand, API level, app version name, channel meta-data
        // value, device info and log id to the log through CustomApplication. It then returns
        // log.log in the log directory. A NameNotFoundException leaves the version and channel
        // empty.
        PackageManager packagemanager = this.getApplicationContext().getPackageManager();
        String sver = "";
        String channel = "";
        try {
            PackageInfo packageInfo = packagemanager.getPackageInfo(getPackageName(), 0);
            sver = packageInfo.versionName;
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
        }

        CustomApplication.appendLog("sysver:" + getOsVersion());
        CustomApplication.appendLog("sysmodel:" + getModel());
        CustomApplication.appendLog("factory:" + getBrand());
        CustomApplication.appendLog("android:" + android.os.Build.VERSION.SDK_INT);
        CustomApplication.appendLog("softver:" + sver);
        CustomApplication.appendLog("umeng:" + channel);
        try {

            CustomApplication.appendLog(LogSupport.getDeviceInfo(this)); // 记录
        } catch (Exception e) {
            // If device info fails, the exception message is logged in its place.
            CustomApplication.appendLog(e.getMessage()); // 记录
        }
        CustomApplication.appendLog(getLogId()); // 记录

        return new File(DialogHelper.getLogDir() + "log.log");
    }

    /**
     * Returns the activities that accept an ACTION_SEND of the package-archive type. onClick
     * builds an intent of the same shape, so the chosen component accepts it.
     */
    public List<ResolveInfo> queryShareTargets(Context ctx) {
        List<ResolveInfo> infos = new ArrayList<ResolveInfo>();

        // Create the share intent
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT); // 默认类别
        intent.setType("application/vnd.android.package-archive");

        // Find the intended targets
        infos = ctx.getPackageManager().queryIntentActivities(intent, 0);

        return infos;
    }

    // 将日志发送给选中的应用
    @Override
    public void onClick(View v) {

        // Tints the tapped cell light grey as press feedback before sending.
        v.setBackgroundColor(Color.rgb(234, 234, 234));
        // 首先获取日志
        File f = buildLogFile(); // 生成日志
        if (f == null)
            return;
        // Only real cells get this listener, so the lookup finds the ResolveInfo stored for this
        // view.
        ResolveInfo info = targets.get(v);
        String pkName = info.activityInfo.packageName;
        String actName = info.activityInfo.name;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("application/vnd.android.package-archive");

        // Above API 23, a content URI from the app's FileProvider with a read grant is attached,
        // because file URIs cannot be shared across apps there; older versions get a plain file
        // URI.
        if (android.os.Build.VERSION.SDK_INT > 23) {
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", f);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));

        // Setting the component sends straight to the tapped activity, with no chooser shown.
        ComponentName name = new ComponentName(pkName, actName);
        intent.setComponent(name);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_apk);

        if (android.os.Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TextView title = (TextView) findViewById(2131165307);
        title.setText("发送日志给开发人员");
        ImageView iv_plant = (ImageView) findViewById(R.id.iv_back);
        iv_plant.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        iv_plant.setOnTouchListener(new TouchFeedbackListener(iv_plant));

        LinearLayout l = (LinearLayout) findViewById(R.id.list_apk);
        List<ResolveInfo> infos = queryShareTargets(this);

        // ys is the number of invisible cells needed to fill the last row to three. Example: 7
        // targets give 7 % 3 = 1, so ys = 2 and the loop runs 9 times; 6 targets give ys = 0.
        int ys = infos.size() % 3;
        if (ys != 0) {
            ys = 3 - ys;
        }

        LinearLayout ll = null;
        ResolveInfo ri = null;
        // Each cell has weight 1 in its row, so the padding cells keep the last row's cells as
        // wide as those in full rows.
        for (int i = 0; i < (infos.size() + ys); i++) {
            if (i >= infos.size())
            {
                // 占位项，不可见
                LinearLayout vl = new LinearLayout(this);
                vl.setOrientation(LinearLayout.VERTICAL);
                vl.setGravity(Gravity.CENTER);
                vl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                ll.addView(vl);
                vl.setVisibility(View.INVISIBLE);

                ImageView iv = new ImageView(this);
                vl.addView(iv);
                iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                iv.setImageDrawable(ri.loadIcon(getPackageManager()));

                TextView tt = new TextView(this);
                vl.addView(tt);
                tt.setGravity(Gravity.CENTER);
                tt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tt.setText(ri.loadLabel(getPackageManager()));


                continue;
            }
            ResolveInfo info = infos.get(i);
            ri = info;
            // A new horizontal row starts at each index divisible by three.
            if (i % 3 == 0) {
                ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                l.addView(ll);
            }

            LinearLayout v = new LinearLayout(this);
            v.setOrientation(LinearLayout.VERTICAL);
            v.setGravity(Gravity.CENTER);
            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            v.setOnClickListener(this);
            ll.addView(v);

            ImageView iv = new ImageView(this);
            v.addView(iv);
            iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            iv.setImageDrawable(info.loadIcon(getPackageManager()));

            TextView t = new TextView(this);
            v.addView(t);
            t.setGravity(Gravity.CENTER);
            t.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            t.setText(info.loadLabel(getPackageManager()));

            // Only real cells are registered, and these are the cells onClick can be called for.
            targets.put(v, info);
        }

    }

    /**
     * Saves nothing, so after recreation onCreate rebuilds the grid from a fresh query.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }
}
