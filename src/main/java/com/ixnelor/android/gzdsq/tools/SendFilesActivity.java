/*
 * Lists the apps that accept a multi-image share as a grid of icon-and-label cells, three per row,
 * and sends the file named by the filepath extra to whichever app the user taps. onCreate fills
 * viewToResolveInfo so that onClick can map a tapped cell back to its target activity and build an
 * explicit ACTION_SEND intent. Depending on the needzip extra, the intent and file go either to a
 * WorkerThread or straight to startActivity, after which the screen closes.
 */
package com.ixnelor.android.gzdsq.tools;

import app.alarm.util.AppUtils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.listeners.ActionClickListener;
import app.listeners.UiMessageHandler;

import lunar.WorkerThread;

import app.storage.PressFadeListener;
import app.storage.ProgressDialog2;

public class SendFilesActivity extends Activity implements View.OnClickListener{
    /**
     * Maps each visible cell to the app it launches. It is filled only in onCreate and read only
     * in onClick, and invisible placeholders are never stored in it.
     */
    public final HashMap viewToResolveInfo=new HashMap<View,ResolveInfo>();
    public ProgressDialog2 progressDialog;
    public boolean zipBeforeSend=false;
    /**
     * The edge length of each icon in pixels. onCreate replaces this default with a sixth of the
     * real screen width.
     */
    public int iconSize=100;
    public UiMessageHandler readyAction;

    /**
     * Adds a vertical cell holding the app's icon and label. The cell is weighted 1, so the three
     * cells in a row share the width equally. Visible cells get this activity as their click
     * listener. Invisible cells keep their space but take no taps.
     */
    public final LinearLayout createAppItem(LinearLayout parentView,ResolveInfo resolveInfo,boolean visible){
        LinearLayout root=new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,1));
        if(visible){
            root.setOnClickListener(SendFilesActivity.this);
        }else{
            root.setVisibility(View.INVISIBLE);
        }
        parentView.addView(root);

        ImageView icon=new ImageView(this);
        root.addView(icon);
        icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize,iconSize));
        Drawable drawable=resolveInfo.loadIcon(getPackageManager());
        icon.setImageDrawable(drawable);

        TextView label=new TextView(this);
        root.addView(label);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(13);
        label.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        label.setText(resolveInfo.loadLabel(getPackageManager()));
        return root;
    }

    @Override
    public void onClick(View v) {
        v.setBackgroundColor(Color.rgb(0xea,0xea,0xea));
        File apkFile=null;
        Intent launcherIntent=new Intent(Intent.ACTION_MAIN,null);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<PackageInfo> installPackages = getPackageManager().getInstalledPackages(0);
        // Looks for this app among the installed packages. apkFile only gates the send: if the
        // app's own package is not found, the tap does nothing.
        for (PackageInfo entry : installPackages){
            if(entry.applicationInfo.packageName.equals(getPackageName())){
                apkFile=new File(entry.applicationInfo.sourceDir);
                break;
            }
        }
        if(apkFile!=null){
            ResolveInfo resolveInfo=(ResolveInfo)viewToResolveInfo.get(v);
            String pkg=resolveInfo.activityInfo.packageName;
            String cls=resolveInfo.activityInfo.name;
            Intent intent=new Intent(Intent.ACTION_SEND);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setComponent(new ComponentName(pkg, cls));
            intent.setType("*/*");
            // The file that is sent is the one named by the filepath extra. It is exposed through
            // AppUtils.getFileUri as the stream extra.
            String filepath=getIntent().getStringExtra("filepath");
            File file=new File(filepath);
            Uri fileUri = AppUtils.getFileUri(this,file);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            // With needzip set, the WorkerThread gets the intent and the file. Otherwise any
            // progress dialog is cancelled, the chosen app is started, and this screen finishes.
            if(zipBeforeSend){
                new WorkerThread(this,intent,file,3).start();
            }else{
                if(progressDialog!=null){
                    progressDialog.cancel();
                }
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectapk);
        AppUtils.setTransparentStatusBar(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Intent intent = getIntent();
        zipBeforeSend=intent.getBooleanExtra("needzip",false);
        String title=intent.getStringExtra("title");
        if(title!=null && !title.trim().isEmpty()){
            TextView t=(TextView)findViewById(R.id.fenxiangtitle);
            t.setText(title);
        }
        ImageView backview=(ImageView)findViewById(R.id.backview);
        backview.setOnClickListener(new ActionClickListener(this, 8));
        backview.setOnTouchListener(new PressFadeListener(backview));

        LinearLayout yycontainer=(LinearLayout)(findViewById(R.id.yycontainer));
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        // For example, a screen 1080 px wide gives icons of 180 px.
        iconSize=dm.widthPixels/6;

        ArrayList<ResolveInfo> dataList=new ArrayList<ResolveInfo>();
        // Targets are found with a multi-image share query, while onClick sends a single item of
        // any type.
        Intent intent2=new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent2.addCategory(Intent.CATEGORY_DEFAULT);
        intent2.setType("image/*");
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent2, 0);
        for(ResolveInfo resolveInfo:activities){
            String pkg=resolveInfo.activityInfo.packageName;
            // Matches for two package prefixes are inserted at the front so they lead the grid.
            // Because each match goes to index 0, the last one found ends up first.
            if(pkg.startsWith("com.tencent.mobileqq")){
                dataList.add(0,resolveInfo);
            }else if(pkg.startsWith("com.tencent.mm")){
                dataList.add(0,resolveInfo);
            }else{
                dataList.add(resolveInfo);
            }
        }
        LinearLayout parentView=null;
        ResolveInfo resolveInfo=null;
        // Invisible placeholders fill up the last row of three
        int padding=dataList.size()%3;
        // For example, 7 apps give 7 % 3 = 1, so padding is 2 and the loop runs 9 times. Rows
        // start at i = 0, 3 and 6, and i = 7 and 8 add placeholders to the third row. With no
        // apps, padding is 0 and the loop does not run.
        if(padding!=0)padding=3-padding;
        for(int i=0;i<dataList.size()+padding ;i++){
            if(i>=dataList.size()){
                // Placeholders reuse the last row and the last app's icon and label. They are
                // invisible, so only the width they take up matters.
                createAppItem(parentView,resolveInfo,false);
            }else{
                resolveInfo=dataList.get(i);
                if(i%3==0){
                    parentView=new LinearLayout(this);
                    parentView.setOrientation(LinearLayout.HORIZONTAL);
                    parentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                    yycontainer.addView(parentView);
                }
                LinearLayout root=createAppItem(parentView,resolveInfo,true);
                viewToResolveInfo.put(root,resolveInfo);
            }
        }
        readyAction=new UiMessageHandler(this,5);
    }
}
