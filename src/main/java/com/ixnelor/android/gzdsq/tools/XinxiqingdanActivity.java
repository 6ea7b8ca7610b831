/*
 * Sets up a portrait screen with translucent status and navigation bars, whose back view is
 * handled by an ActionClickListener with its PressFadeListener for touch feedback.
 */
package com.ixnelor.android.gzdsq.tools;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import app.listeners.ActionClickListener;

import app.storage.PressFadeListener;

public class XinxiqingdanActivity extends MyAdActivity implements View.OnClickListener {

    /**
     * Because super is not called, the view hierarchy's state is not saved either.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Deliberately saves no instance state
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinxiqingdan);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The status and navigation bars become translucent, so the window draws behind them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        ImageView backview=(ImageView)findViewById(R.id.backview);
        // Index 10 selects what the shared ActionClickListener does for this back view.
        backview.setOnClickListener(new ActionClickListener(this,10));
        backview.setOnTouchListener(new PressFadeListener(backview));
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {

    }
}
