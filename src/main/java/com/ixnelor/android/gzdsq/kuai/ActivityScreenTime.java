/*
 * Shows a full-screen clock whose look comes from AlarmRepository.quinaryHolder. onCreate binds
 * the views, sets orientation, colours and scaled text sizes, and queues two ScreenTimeTask
 * runnables on the UI thread. The wake lock taken in onCreate is dropped in onStop and taken again
 * in onStart, so after the first stop it is held only while the screen is visible. applyTextSizes
 * multiplies fixed base sizes by the current scale, so it can run again whenever the scale
 * changes, and refreshDateTexts fills the lunar and holiday lines from the calendar field.
 */
package com.ixnelor.android.gzdsq.kuai;

import app.alarm.util.AppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.MessageHandler;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;
import com.ixnelor.android.gzdsq.alarm.MyTimeClock;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import java.util.GregorianCalendar;
import java.util.Timer;

import app.settings.AlarmRepository;

import app.quick.ScreenTimeClickListener;
import app.quick.ScreenTimeTask;

import app.storage.PressFadeListener;

import callbacks.ActionCallback;

/**
 * Full-screen clock screen. It keeps the display on for its whole life and takes orientation,
 * alignment, colours and text scale from AlarmRepository.quinaryHolder.
 */
public class ActivityScreenTime extends MyAdActivity {
    /**
     * Read by refreshDateTexts but never assigned in this class; while it is null, that method
     * leaves both texts as they are.
     */
    public GregorianCalendar calendar;
    /**
     * Cancelled in onDestroy; it is not created in this class, so it may still be null there.
     */
    public Timer timer;
    /**
     * Unscaled sizes in sp, captured once in onCreate; applyTextSizes always multiplies these
     * originals, so the scale never compounds across calls.
     */
    public float baseTextSize;
    public float dateTextSize;
    public float lunarTextSize;
    /**
     * The zoomable container; it also gets the background colour and the zoom listener.
     */
    public SuofangTimeView rootView;
    public MyTimeClock timeView;
    public TextView lunarText;
    public TextView dateView;
    public TextView lunarView;
    public TextView holidayView;
    public PowerManager.WakeLock wakeLock;
    
    public Handler handler;
    public static final int DEFAULT_FLAG = 0;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screentime);
        AppUtils.setTransparentStatusBar(this);
        // These window flags turn the screen on when the window is shown and keep it on while it
        // is visible, in addition to the wake lock below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // keep the screen on while the clock is shown
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Acquired without a timeout, so the lock stays held until onStop releases it.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "gzdsq:gzdsqactivy");
        wakeLock.acquire();
        
        // Orientation is requested before the views are bound, from the same settings object that
        // supplies colours and scale.
        if (AlarmRepository.quinaryHolder.horizontal) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        View playButton = findViewById(R.id.playbutton);
        // Both buttons use ScreenTimeClickListener and are told apart only by the int argument, 0
        // here and 1 below.
        playButton.setOnClickListener(new ScreenTimeClickListener(this, 0));
        playButton.setOnTouchListener(new PressFadeListener(playButton));
        
        View fanbutton = findViewById(R.id.fanzhuanbutton);
        fanbutton.setOnClickListener(new ScreenTimeClickListener(this, 1));
        fanbutton.setOnTouchListener(new PressFadeListener(fanbutton));
        
        // Same id as lunarView below, so both fields point to one view: refreshDateTexts writes
        // its text through lunarText, while colour and size go through lunarView.
        lunarText = (TextView) findViewById(R.id.yinlitext);
        handler = new Handler(new MessageHandler(this, 4));
        
        timeRootView = findViewById(R.id.timerootview);
        // The block is centred only when autoPlay is off; otherwise it keeps the position from the
        // layout file.
        if (!AlarmRepository.quinaryHolder.autoPlay) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timeRootView.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            timeRootView.setLayoutParams(params);
        }
        // View.post queues the task on the UI thread, so it runs after onCreate returns rather
        // than at this point.
        timeRootView.post(new ScreenTimeTask(this, 0));
        
        timeView = (MyTimeClock) findViewById(R.id.tv_time);
        dateView = (TextView) findViewById(R.id.dateview);
        lunarView = (TextView) findViewById(R.id.yinlitext);
        holidayView = (TextView) findViewById(R.id.jieri_date);
        
        // These base sizes must be read before applyTextSizes runs; reading the layout sizes
        // afterwards would include the scale and apply it twice.
        baseTextSize = AppUtils.pxToSp(this, AppUtils.dpToPx(this, 60.0F));
        dateTextSize = AppUtils.pxToSp(this, dateView.getTextSize());
        lunarTextSize = AppUtils.pxToSp(this, lunarView.getTextSize());
        
        timeView.setTextColor(AlarmRepository.quinaryHolder.textColor);
        dateView.setTextColor(AlarmRepository.quinaryHolder.textColor);
        lunarView.setTextColor(AlarmRepository.quinaryHolder.textColor);
        holidayView.setTextColor(AlarmRepository.quinaryHolder.textColor);
        
        rootView = (SuofangTimeView) findViewById(R.id.rootview);
        // Zoom gestures on rootView are reported to this ActionCallback, built with the int 7.
        rootView.setOnSuofangListener(new ActionCallback(this, 7));
        rootView.setBackgroundColor(AlarmRepository.quinaryHolder.bgColor);
        
        // Sizes are applied before the second task is queued, so that task sees the scaled text.
        applyTextSizes();
        rootView.post(new ScreenTimeTask(this, 1));
    }

    /**
     * Example: with baseTextSize 60 and scale 1.5 the clock is set to 90 sp (setTextSize(float)
     * takes sp); a second call with 1.5 still gives 90, because the base fields are never
     * overwritten.
     */
    public final void applyTextSizes() {
        timeView.setTextSize(baseTextSize * AlarmRepository.quinaryHolder.scale);
        dateView.setTextSize(dateTextSize * AlarmRepository.quinaryHolder.scale);
        lunarView.setTextSize(lunarTextSize * AlarmRepository.quinaryHolder.scale);
    }

    public int counter = 0;
    
    @Override
    public final void onStart() {
        super.onStart();
        // Wake locks are reference-counted by default, so the isHeld check keeps a single count
        // and the one release in onStop frees it; on the first start the lock from onCreate is
        // already held.
        if (!wakeLock.isHeld())
            wakeLock.acquire();
        // Texts are rebuilt on every start, so they match the calendar field when the screen
        // returns.
        refreshDateTexts();
    }

    @Override
    public void onStop() {
        if (wakeLock.isHeld())
            wakeLock.release();
        super.onStop();
    }

    /**
     * The "\n" separator lets the lunar label span several lines on this screen, while the widgets
     * pass ",".
     */
    public final void refreshDateTexts() {
        if (calendar != null) {
            String lunarString = MyLanguageModel.getLocalLanguage().getCountryAdmin().dateLabel(this, calendar, "\n");
            lunarText.setText(lunarString);
            ViewGroup.LayoutParams lp = lunarText.getLayoutParams();
            // A blank or whitespace-only label, for example " ", trims to empty, and the view is
            // collapsed to height 0 so it leaves no gap. WRAP_CONTENT restores it when text
            // returns.
            if (lunarString.trim().isEmpty()) {
                lp.height = 0;
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            lunarText.setLayoutParams(lp);
            
            String holidayString = MyLanguageModel.getLocalLanguage().getCountryAdmin().upcomingText(calendar.getTime());
            holidayView.setText(holidayString);
            lp = holidayView.getLayoutParams();
            // The holiday line follows the same rule as the lunar line: it is collapsed to height
            // 0 when blank and set back to WRAP_CONTENT otherwise.
            if (holidayString.trim().isEmpty()) {
                lp.height = 0;
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            holidayView.setLayoutParams(lp);
        }
    }
    
    public GregorianCalendar holidayCalendar;
    public View timeRootView;
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null checks cover a lock or timer that was never created. The wake lock is released
        // here only if still held.
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();

        if (timer != null)
            timer.cancel();
    }

}
