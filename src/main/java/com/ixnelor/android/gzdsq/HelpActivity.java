/*
 * Shows the help screen: it loads the layout, makes the status bar transparent, locks landscape
 * when AppUtils reports landscape, wires the back view and fills the two contact lines through
 * SetActivity.bindContactViews, the same helper the settings screen uses.
 */
package com.ixnelor.android.gzdsq;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.alarm.util.AppUtils;

import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import app.listeners.ActionClickListener;

public class HelpActivity extends MyAdActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        AppUtils.setTransparentStatusBar(this);
        if (AppUtils.isLandscape(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        View view = findViewById(R.id.backview);
        view.setOnClickListener(new ActionClickListener(this, 0));
        TextView textView1 = (TextView) findViewById(R.id.qqtext1);
        TextView textView2 = (TextView) findViewById(R.id.qqtext2);
        SetActivity.bindContactViews(this, textView1, textView2);
    }
}
