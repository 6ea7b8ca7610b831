/*
 * Sets up a screen whose back view and five link views each pass their clicks to a
 * NavClickListener bound to this activity, each with its own index from 0 to 5. The three text
 * links also get a PressFadeListener for touch feedback. The two list entries, like the back view,
 * do not.
 */
package com.ixnelor.android.gzdsq.tools;

import app.alarm.util.AppUtils;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import app.storage.NavClickListener;
import app.storage.PressFadeListener;

public class GerenxinxiActivity extends MyAdActivity {
   

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gerenxinxi);
        AppUtils.setTransparentStatusBar(this);
        // The orientation is locked to landscape only when AppUtils reports landscape. Otherwise
        // it is left free to follow the device.
        if(AppUtils.isLandscape(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        findViewById(R.id.backview).setOnClickListener(new NavClickListener(this,0));
        View view1=findViewById(R.id.privatelink);
        view1.setOnTouchListener(new PressFadeListener(view1));
        view1.setOnClickListener(new NavClickListener(this,1));
        View view2=findViewById(R.id.xieyilink);
        view2.setOnTouchListener(new PressFadeListener(view2));
        view2.setOnClickListener(new NavClickListener(this,2));
        View view3=findViewById(R.id.exitprivatelink);
        view3.setOnTouchListener(new PressFadeListener(view3));
        view3.setOnClickListener(new NavClickListener(this,3));
        findViewById(R.id.xinxiqingdan).setOnClickListener(new NavClickListener(this,4));
        findViewById(R.id.sdkqingdan).setOnClickListener(new NavClickListener(this,5));
    }

}
