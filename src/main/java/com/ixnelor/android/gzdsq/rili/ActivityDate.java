/*
 * Shows the date screen under a transparent status bar. It binds the banner container through the
 * application object and gives the back view a click action plus press-fade touch feedback.
 */
package com.ixnelor.android.gzdsq.rili;

import app.alarm.util.AppUtils;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import app.listeners.ActionClickListener;
import app.listeners.AlarmApplication;
import app.storage.PressFadeListener;

public class ActivityDate extends MyAdActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date);
        AppUtils.setTransparentStatusBar(this);
        // The layout must already be set, or findViewById returns null for the banner container
        // passed to bindView.
        AlarmApplication.instance.bindView(this,(LinearLayout)findViewById(R.id.hengfu));

        findViewById(R.id.backview).setOnClickListener(new ActionClickListener(this,4));
        findViewById(R.id.backview).setOnTouchListener(new PressFadeListener(findViewById(R.id.backview)));

    }
}
